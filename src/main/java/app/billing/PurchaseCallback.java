package app.billing;

import java.util.ArrayList;

public interface PurchaseCallback {

    /**
     * A query for purchases is started.
     */
    void onQueryStarted();

	/**
	 * Receives the loaded purchases; the list's element type is not declared.
	 */
	void onPurchasesLoaded(ArrayList list);
}
