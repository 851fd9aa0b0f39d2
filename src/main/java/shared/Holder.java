package shared;

import java.util.Arrays;
import java.util.List;

import channel.Messenger;

/**
 * One value: a pigeon boolean reply (codec type 139), the window-layout tracker's holder, or, made
 * on the keyboard's messenger, the holder of the keyboard manager.
 */
public class Holder {
    public Object value;
    public int kind;

    public Holder(int kind) {
        this.kind = kind;
    }

    /** Keyboard role (kind 7): PluginHost puts the keyboard manager into value. */
    public Holder(Messenger messenger) {
        this(7);
    }

    public List<Object> toList() {
        return Arrays.asList(value);
    }

    public static Holder fromList(List<Object> list) {
        Holder holder = new Holder(12);
        holder.value = list.get(0);
        return holder;
    }
}
