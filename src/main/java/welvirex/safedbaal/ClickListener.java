/*
 * Callback for a tap or a long press on the list row at a given position.
 */
package welvirex.safedbaal;

import android.view.View;

public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
