package config;

/** A configuration, told apart by kind (17 for the engine loader, and the emoji kind-11 one). */
public class ConfigHolder {
    public final int kind;

    public ConfigHolder(int kind) {
        this.kind = kind;
    }
}
