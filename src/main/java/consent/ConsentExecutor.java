package consent;

/** The executor the consent work runs on the main thread with. */
public interface ConsentExecutor extends java.util.concurrent.Executor {}
