/*
 * Stands in for the particle library's rotation-speed initializer: each particle turns at a
 * speed picked between min and max (degrees per second).
 */
package initializer;

public class ParticleConfig {

    public final float minRotationSpeed;
    public final float maxRotationSpeed;

    public ParticleConfig(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
    }
}
