// Stand-in for the support library's ShareActionProvider (not served by any registry reached
// here): a menu action view that offers the share chooser for the intent it was given.
package android.support.v7.widget;

import android.content.Context;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.View;
import android.widget.Button;

public class ShareActionProvider extends ActionProvider {

    private final Context context;
    private Intent shareIntent;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public void setShareIntent(Intent shareIntent) {
        this.shareIntent = shareIntent;
    }

    /**
     * Opens the system chooser; the support class lists share targets itself.
     */
    @Override
    public View onCreateActionView() {
        Button button = new Button(context);
        button.setText("Share");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(Intent.createChooser(shareIntent, null));
            }
        });
        return button;
    }
}
