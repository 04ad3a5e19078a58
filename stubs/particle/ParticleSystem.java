/*
 * Stands in for the Leonids particle library's ParticleSystem: emit() lays a transparent view over
 * the activity's content for the burst, in which copies of the drawable fly out from the point at
 * a random speed and angle (setSpeedModuleAndAngleRange), under an acceleration (setAcceleration),
 * turning (ParticleConfig entries in mInitializers) and fading out over their time to live. The
 * view removes itself when the last particle is gone.
 */
package particle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import initializer.ParticleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax;
    private int minAngle, maxAngle;
    private float acceleration;
    private int accelerationAngle;

    /** Initializers applied to each new particle. */
    public final List<ParticleConfig> mInitializers = new ArrayList<ParticleConfig>();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    /** Speed in pixels per millisecond, angles in degrees (0 = right, clockwise). */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    /** Acceleration in pixels per square millisecond, at angle degrees. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    /** Emits particlesPerSecond particles from (x, y) in screen coordinates for emittingTime ms. */
    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Unlike Leonids, which recycles particles once they die so that at most maxParticles are
        // alive at a time, this stub emits at most maxParticles in all: 50 per second for 2000 ms
        // gives 100, cut to maxParticles.
        int count = Math.min(maxParticles, (int) ((long) particlesPerSecond * emittingTime / 1000));
        List<float[]> particles = new ArrayList<float[]>();
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(minAngle + random.nextInt(Math.max(1, maxAngle - minAngle + 1)));
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            float rotation = 0;
            for (ParticleConfig config : mInitializers) {
                rotation = config.minRotationSpeed + random.nextFloat() * (config.maxRotationSpeed - config.minRotationSpeed);
            }
            // start ms, x, y, vx, vy, rotation speed (deg/ms)
            particles.add(new float[]{(float) i * emittingTime / Math.max(1, count), x - location[0], y - location[1],
                    (float) (speed * Math.cos(angle)), (float) (speed * Math.sin(angle)), rotation / 1000f});
        }
        double accAngle = Math.toRadians(accelerationAngle);
        BurstView view = new BurstView(activity, activity.getResources().getDrawable(drawableRes).mutate(), particles,
                (float) (acceleration * Math.cos(accAngle)), (float) (acceleration * Math.sin(accAngle)),
                timeToLive);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.postDelayed(view.remover, emittingTime + timeToLive);
    }

    static class BurstView extends View {
        final Drawable drawable;
        final List<float[]> particles;
        final float ax, ay;
        final long ttl;
        final long start = SystemClock.uptimeMillis();
        final Runnable remover = new Runnable() {
            @Override
            public void run() {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BurstView.this);
                }
            }
        };

        BurstView(Context context, Drawable drawable, List<float[]> particles, float ax, float ay, long ttl) {
            super(context);
            this.drawable = drawable;
            this.particles = particles;
            this.ax = ax;
            this.ay = ay;
            this.ttl = ttl;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = SystemClock.uptimeMillis() - start;
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 16;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 16;
            for (float[] p : particles) {
                float t = now - p[0];
                if (t < 0 || t > ttl) {
                    continue;
                }
                float px = p[1] + p[3] * t + ax * t * t / 2;
                float py = p[2] + p[4] * t + ay * t * t / 2;
                canvas.save();
                canvas.rotate(p[5] * t, px, py);
                drawable.setBounds((int) px - w / 2, (int) py - h / 2, (int) px + w / 2, (int) py + h / 2);
                // Here every particle always fades over its whole time to live, while Leonids
                // fades only when setFadeOut is called.
                drawable.setAlpha((int) (255 * (1 - t / ttl)));
                drawable.draw(canvas);
                canvas.restore();
            }
            postInvalidateOnAnimation();
        }
    }
}
