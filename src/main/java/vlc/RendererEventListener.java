package vlc;

import org.videolan.libvlc.RendererDiscoverer;

/** Keeps the player's rendererItems in step with the devices a discoverer finds and loses. */
public class RendererEventListener implements RendererDiscoverer.EventListener {
    final VlcPlayer player;

    public RendererEventListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public void onEvent(RendererDiscoverer.Event event) {
        if (event.type == RendererDiscoverer.Event.ItemAdded) {
            player.rendererItems.add(event.getItem());
        } else if (event.type == RendererDiscoverer.Event.ItemDeleted) {
            player.rendererItems.remove(event.getItem());
        }
    }
}
