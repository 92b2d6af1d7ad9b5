/*
 * Stores seventeen views of a screen built around a DrawerLayout as final public fields, with a
 * Toolbar, a fragment container, image and player sections and a YouTubePlayerView. A concrete
 * subclass passes the views to the protected constructor in parameter order and each is assigned
 * once. Both overrides return false, so data binding neither observes nor sets anything; opening
 * the drawer, filling texts and driving the player are done by code holding the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PromoPlayerBindingBase extends ViewDataBinding {

    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.LinearLayout adView;
    /**
     * chefchiliPromo is a FragmentContainerView; the fragment shown inside it is reached through a
     * FragmentManager by the container's id, not through this field.
     */
    public final androidx.fragment.app.FragmentContainerView chefchiliPromo;
    public final androidx.cardview.widget.CardView chefchiliPromoLl;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    public final android.widget.TextView comingSoon;
    public final android.widget.RelativeLayout dataLayout;
    public final android.widget.ImageView image;
    public final android.widget.RelativeLayout imageLayout;
    public final android.widget.RelativeLayout playerLayout;
    public final android.widget.RelativeLayout playerLl;
    public final android.widget.ImageView promoClose;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView type2Text;
    public final android.widget.TextView typeText;
    /**
     * youtubePlayerView comes from the android-youtube-player library; this class only stores it,
     * so attaching it to a lifecycle and releasing it are up to the code using the binding.
     */
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView;

    /**
     * Five RelativeLayouts and four TextViews are among the parameters, so an order mismatch
     * between this list and the subclass's call compiles silently and wires the wrong views.
     */
    protected PromoPlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.drawerlayout.widget.DrawerLayout drawerLayout
            , android.widget.LinearLayout adView
            , androidx.fragment.app.FragmentContainerView chefchiliPromo
            , androidx.cardview.widget.CardView chefchiliPromoLl
            , android.widget.RelativeLayout chefchiliPromoLl2
            , android.widget.TextView comingSoon
            , android.widget.RelativeLayout dataLayout
            , android.widget.ImageView image
            , android.widget.RelativeLayout imageLayout
            , android.widget.RelativeLayout playerLayout
            , android.widget.RelativeLayout playerLl
            , android.widget.ImageView promoClose
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView type2Text
            , android.widget.TextView typeText
            , com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.adView = adView;
        this.chefchiliPromo = chefchiliPromo;
        this.chefchiliPromoLl = chefchiliPromoLl;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.comingSoon = comingSoon;
        this.dataLayout = dataLayout;
        this.image = image;
        this.imageLayout = imageLayout;
        this.playerLayout = playerLayout;
        this.playerLl = playerLl;
        this.promoClose = promoClose;
        this.title = title;
        this.toolbar = toolbar;
        this.type2Text = type2Text;
        this.typeText = typeText;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
