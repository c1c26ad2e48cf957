package lib.addons.core.service.network.api;

/** A page of addons: {"total": count on the server, "addons": [{"package", "title", "image"}...]}. */
public class AddonsRequest {

    public interface Callback extends ConfigRequest.Callback {
    }
}
