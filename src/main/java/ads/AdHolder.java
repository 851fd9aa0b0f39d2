package ads;

/** An ad kept by the ads host under its id. */
public class AdHolder {
}
