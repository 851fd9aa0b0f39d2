package appset;

import async.PendingTask;

/** Gives the app set ID. */
public interface AppSetClient {
    PendingTask fetchInfo();
}
