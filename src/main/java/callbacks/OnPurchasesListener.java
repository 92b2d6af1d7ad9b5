package callbacks;

import java.util.List;

/**
 * Receives the purchases the billing client reports.
 */
public interface OnPurchasesListener {
    /**
     * There is no failure call: only the purchases received are reported.
     */
    void onPurchasesReceived(List purchases);
}
