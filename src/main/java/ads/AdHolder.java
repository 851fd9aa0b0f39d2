package ads;

/** An ad kept by the ads host under its id. */
public class AdHolder {
    public final int adId;
    public final String format;

    public AdHolder(int adId, String format) {
        this.adId = adId;
        this.format = format;
    }
}
