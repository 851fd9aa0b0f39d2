package ads;

import java.util.Arrays;
import java.util.List;

/** The reward a user earned from a rewarded ad (codec byte 144). */
public class EarnedReward {
    public final int amount;
    public final String type;

    public EarnedReward(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public List<Object> toList() {
        return Arrays.asList(amount, type);
    }

    public static EarnedReward fromList(List<Object> list) {
        return new EarnedReward(((Number) list.get(0)).intValue(), (String) list.get(1));
    }
}
