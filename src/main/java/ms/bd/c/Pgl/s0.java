package ms.bd.c.Pgl;

public class s0 {

	// Receives the ID service's reply
	public interface pblb {
		/**
		 * Called with the service's reply string; x0Test shows one call per successful read and
		 * none when binding fails.
		 */
		void a(String result);
	}
}
