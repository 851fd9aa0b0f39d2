package keyboard;

/** The view the keyboard manager serves: it gives the messenger to the engine. */
public interface KeyboardViewDelegate {
    channel.Messenger getBinaryMessenger();
}
