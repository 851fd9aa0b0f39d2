package loader;

import io.flutter.embedding.engine.FlutterJNI;
import java.util.concurrent.ExecutorService;

/** Loads the engine: its FlutterJNI and the pool that loading runs on (kind 6 fills the fields). */
public class EngineLoader {
    public boolean initialized;
    public FlutterJNI flutterJNI;
    public ExecutorService executorService;
}
