/*
 * Binds MainActivity's view fields for Butter Knife: bind looks up each layout id in the given
 * source and stores the view in the matching package-visible field, and unbind clears the same set
 * of fields. Both methods must stay in step with the @Bind annotations on MainActivity, since a
 * field missing from either list would stay unbound or keep a stale view after unbinding. Fields
 * typed as plain View are assigned directly, while typed fields go through castView.
 */
package com.torrorex.photo.cleanmaster.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrorex.photo.cleanmaster.view.PieChart;
import com.photo.clean.master.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids stops binding with an
   * exception whose message names the field from the quoted string; no field here is optional. The
   * single local view is reused for each lookup before being stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = view;
    view = finder.findRequiredView(source, R.id.iv_title, "field 'ivTitle'");
    // castView converts the found view to the field's declared type, ImageView here; a view of
    // another type in the layout fails at this point with the same field description rather than
    // with a bare ClassCastException later.
    target.ivTitle = finder.castView(view, R.id.iv_title, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.layout_menu, "field 'layoutMenu'");
    target.layoutMenu = view;
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = view;
    view = finder.findRequiredView(source, R.id.layout_listView, "field 'layoutListView'");
    target.layoutListView = view;
    // The id and field names differ: the view with id image_2 lands in ivUmbrella, and image_3 and
    // image_4 below go to iv3 and iv4.
    view = finder.findRequiredView(source, R.id.image_2, "field 'ivUmbrella'");
    target.ivUmbrella = finder.castView(view, R.id.image_2, "field 'ivUmbrella'");
    view = finder.findRequiredView(source, R.id.image_3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.image_3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.image_4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.image_4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.image_bg1, "field 'imageBg1'");
    target.imageBg1 = finder.castView(view, R.id.image_bg1, "field 'imageBg1'");
    view = finder.findRequiredView(source, R.id.image_bg2, "field 'imageBg2'");
    target.imageBg2 = finder.castView(view, R.id.image_bg2, "field 'imageBg2'");
    view = finder.findRequiredView(source, R.id.num_layout, "field 'layoutNum'");
    target.layoutNum = finder.castView(view, R.id.num_layout, "field 'layoutNum'");
    view = finder.findRequiredView(source, R.id.num_1, "field 'ivNum1'");
    target.ivNum1 = finder.castView(view, R.id.num_1, "field 'ivNum1'");
    view = finder.findRequiredView(source, R.id.num_2, "field 'ivNum2'");
    target.ivNum2 = finder.castView(view, R.id.num_2, "field 'ivNum2'");
    view = finder.findRequiredView(source, R.id.num_3, "field 'ivNum3'");
    target.ivNum3 = finder.castView(view, R.id.num_3, "field 'ivNum3'");
    view = finder.findRequiredView(source, R.id.layout_size, "field 'layoutSize'");
    target.layoutSize = view;
    view = finder.findRequiredView(source, R.id.tv_photo_per, "field 'tvPhotoPer'");
    target.tvPhotoPer = finder.castView(view, R.id.tv_photo_per, "field 'tvPhotoPer'");
    view = finder.findRequiredView(source, R.id.tv_photo_size, "field 'tvPhotoSize'");
    target.tvPhotoSize = finder.castView(view, R.id.tv_photo_size, "field 'tvPhotoSize'");
    view = finder.findRequiredView(source, R.id.tv_free_size, "field 'tvFreeSize'");
    target.tvFreeSize = finder.castView(view, R.id.tv_free_size, "field 'tvFreeSize'");
    // PieChart is the app's own view class; castView gives the field that type so MainActivity can
    // call its chart methods directly.
    view = finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pieChart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view = finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
    target.layoutMain = view;
    view = finder.findRequiredView(source, R.id.layout_anim, "field 'layoutAnim'");
    target.layoutAnim = view;
    view = finder.findRequiredView(source, R.id.drawer_logo, "field 'drawerLogo'");
    target.drawerLogo = view;
    view = finder.findRequiredView(source, R.id.view_divider_1, "field 'viewDivider1'");
    target.viewDivider1 = view;
    view = finder.findRequiredView(source, R.id.view_divider_2, "field 'viewDivider2'");
    target.viewDivider2 = view;
    view = finder.findRequiredView(source, R.id.layout_item_space, "field 'layoutItemSpace'");
    target.layoutItemSpace = view;
    view = finder.findRequiredView(source, R.id.item_space1, "field 'itemSpace1'");
    target.itemSpace1 = view;
    view = finder.findRequiredView(source, R.id.item_space2, "field 'itemSpace2'");
    target.itemSpace2 = view;
    view = finder.findRequiredView(source, R.id.item_space3, "field 'itemSpace3'");
    target.itemSpace3 = view;
  }

  /**
   * Nulls each field set in bind, in the same order, so the target stops holding references to the
   * layout's views; any use of these fields after unbind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.layoutTitle = null;
    target.ivTitle = null;
    target.drawerLayout = null;
    target.layoutMenu = null;
    target.imgBg = null;
    target.layoutListView = null;
    target.ivUmbrella = null;
    target.iv3 = null;
    target.iv4 = null;
    target.imageBg1 = null;
    target.imageBg2 = null;
    target.layoutNum = null;
    target.ivNum1 = null;
    target.ivNum2 = null;
    target.ivNum3 = null;
    target.layoutSize = null;
    target.tvPhotoPer = null;
    target.tvPhotoSize = null;
    target.tvFreeSize = null;
    target.pieChart = null;
    target.tvOk = null;
    target.layoutMain = null;
    target.layoutAnim = null;
    target.drawerLogo = null;
    target.viewDivider1 = null;
    target.viewDivider2 = null;
    target.layoutItemSpace = null;
    target.itemSpace1 = null;
    target.itemSpace2 = null;
    target.itemSpace3 = null;
  }
}
