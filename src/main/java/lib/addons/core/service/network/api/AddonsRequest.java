/*
 * Only a name for page callbacks; being a ConfigRequest.Callback, it goes to ConfigRequest.get.
 */
package lib.addons.core.service.network.api;

/** A page: {"total": n, "addons": [{"package", "title", "image"}...]}. */
public class AddonsRequest {

    public interface Callback extends ConfigRequest.Callback {
    }
}
