package layout;

import java.util.List;

/** A window's layout: its display features (folds, hinges). Equal when the features are equal. */
public class WindowLayoutState {
    public final List<?> displayFeatures;

    public WindowLayoutState(List<?> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowLayoutState
                && displayFeatures.equals(((WindowLayoutState) other).displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
