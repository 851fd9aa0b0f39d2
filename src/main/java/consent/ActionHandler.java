package consent;

import org.json.JSONObject;

/** Runs an action the consent form asks for ("write" or "clear" stored values); false when unknown. */
public interface ActionHandler {
    boolean handleAction(String action, JSONObject args);
}
