package storage;

/** A preference file name and the key inside it. */
public class PrefsEntry {
    public final String fileName;
    public final String key;

    public PrefsEntry(String fileName, String key) {
        this.fileName = fileName;
        this.key = key;
    }
}
