package adsupport;

/**
 * Ad event upload target; only created when pref EventUpLoad is on.
 */
public class AdEventReporter {
    public final String url;
    public final String adType;

    /**
     * Both fields are final, so changing them needs a new reporter.
     */
    public AdEventReporter(String url, String adType) {
        this.url = url;
        this.adType = adType;
    }
}
