/* Stand-in for libVLC's renderer discoverer: a service per discovery protocol, each finding one device. */
package org.videolan.libvlc;

public class RendererDiscoverer {
    public final String name;
    EventListener listener;
    RendererItem item;

    public RendererDiscoverer(LibVLC libVLC, String name) {
        this.name = name;
    }

    /** mDNS (Chromecast) and UPnP. */
    public static Description[] list(LibVLC libVLC) {
        return new Description[] {new Description("microdns_renderer"), new Description("upnp_renderer")};
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /** Reports the service's one device, named "<service>/tv", as added. */
    public boolean start() {
        // One fixed device is reported at once, inside start, while libVLC reports real devices
        // later, as the network finds them.
        item = new RendererItem(name + "/tv", "TV (" + name + ")");
        send(Event.ItemAdded);
        return true;
    }

    /** Reports the device as gone. */
    public void stop() {
        if (item != null) {
            send(Event.ItemDeleted);
            item = null;
        }
    }

    void send(int type) {
        if (listener != null) {
            listener.onEvent(new Event(type, item));
        }
    }

    public static class Description {
        public final String name;

        Description(String name) {
            this.name = name;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int ItemAdded = 0x502;
        public static final int ItemDeleted = 0x503;
        public final int type;
        final RendererItem item;

        Event(int type, RendererItem item) {
            this.type = type;
            this.item = item;
        }

        public RendererItem getItem() {
            return item;
        }
    }
}
