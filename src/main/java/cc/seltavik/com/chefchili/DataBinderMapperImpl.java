/*
 * Maps the R.layout constants of 84 layouts to their data binding classes. A static table turns
 * each layout id into a local number from 1 to 84. getDataBinder looks up that number, requires
 * the root view to carry a tag, and hands off by range to one of two factory methods:
 * createFirstGroupBinding for 1–50 and createSecondGroupBinding for 51–84. Each factory checks the
 * tag against the exact expected "layout/<name>_0" string before constructing the matching binding
 * over the view. getLayoutId goes the other way, from a tag string to a layout id, by reading the
 * field of that name on R.layout through reflection. The table is filled in a static initializer,
 * which Java runs before any method here can read it.
 */
package cc.seltavik.com.chefchili;

import app.binding.ActivityItemBinding;
import app.binding.ActivityItemBinding2;
import app.binding.ActivityLogBindingImpl;
import app.binding.DailyPerformanceBinding;
import app.binding.AccountOptionsBinding;
import app.binding.AlertDialogBinding;
import app.binding.DrawerActivityBinding;
import app.binding.ArticleItemBinding;
import app.binding.ArticleItemBinding2;
import app.binding.ArticleListBinding;
import app.binding.ArticleListBindingImpl;
import app.binding.BicyclingActivityBinding;
import app.binding.BmiCalculatorBinding2;
import app.binding.CaloriesBurntBinding;
import app.binding.CategorySelectionBinding;
import app.binding.ChannelEditBinding;
import app.binding.ChannelProfileBinding;
import app.binding.ContributeRecipeBinding;
import app.binding.CopyrightBinding;
import app.binding.CounterItemBinding;
import app.binding.CreateChannelBinding;
import app.binding.CreatePostBinding;
import app.binding.CreatePostBinding2;
import app.binding.DailyActivityBinding;
import app.binding.DailyTrackerBinding;
import app.binding.DescriptionEditBinding;
import app.binding.DietPreferenceBinding;
import app.binding.EditChannelBinding;
import app.binding.EditDescriptionBinding;
import app.binding.ExitDialogBinding;
import app.binding.FilterBinding;
import app.binding.FilterBindingImpl;
import app.binding.GoogleFitBinding;
import app.binding.HeightWeightBinding;
import app.binding.HomeBinding;
import app.binding.LoginWelcomeBinding;
import app.binding.ImageDisplayBinding;
import app.binding.IngredientBinding;
import app.binding.IngredientItemBindingImpl;
import app.binding.IngredientSearchBinding;
import app.binding.LanguageSelectionBinding;
import app.binding.LinkDialogBinding;
import app.binding.LoginFormBinding;
import app.binding.MainDrawerBinding;
import app.binding.MainTabsBinding;
import app.binding.MealEntryBinding;
import app.binding.NutritionDetailBinding;
import app.binding.NutritionItemBinding;
import app.binding.OnboardingBinding;
import app.binding.PlanListBinding;
import app.binding.PostViewBinding;
import app.binding.PremiumBinding;
import app.binding.PremiumTabsBinding;
import app.binding.ProgressBinding;
import app.binding.ProgressBinding2;
import app.binding.PromoAdBinding;
import app.binding.PromoAdBinding2;
import app.binding.PromoAppBinding;
import app.binding.PromoCardBinding;
import app.binding.PromoImageBinding;
import app.binding.PromoPlayerBindingImpl;
import app.binding.RecipeDetailBinding2;
import app.binding.RecipeDetailBinding3;
import app.binding.RecipeItemBindingImpl;
import app.binding.RecipeMediaBinding;
import app.binding.RecipeQuantityBinding;
import app.binding.RecipeSearchBinding;
import app.binding.RecipeTagBinding2;
import app.binding.RecyclerDialogBinding;
import app.binding.ReviewBinding;
import app.binding.SearchBinding;
import app.binding.SettingsScreenBinding;
import app.binding.ShoppingListBinding;
import app.binding.ShoppingListBindingImpl;
import app.binding.SortingBinding;
import app.binding.StepCounterBindingImpl;
import app.binding.SyncReviewBinding;
import app.binding.TypeListBinding;
import app.binding.UserTimelineBinding;
import app.binding.VideoPlayerBinding;
import app.binding.VideoPromoBinding;
import app.binding.YogaFragmentBinding;
import app.binding.YoutubePlayerBinding;
import app.binding.YoutubePlayerCustomBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state is the static layoutIds table, so instances hold nothing of their own and any
 * number of them answer identically. The baseAdapters mapper returned by collectDependencies is
 * listed for the data binding runtime to query as well as this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 84 with no gaps, in the same order as the static table and the two
   * factory switches. 0 is never used because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not handled here". A new layout needs a constant, a table entry and
   * a case in the factory whose range covers its number.
   */
  private static final int LAYOUT_ACTIVITYADDCHANNELPOST = 1;
  private static final int LAYOUT_ACTIVITYAPPLANCESLIST = 2;
  private static final int LAYOUT_ACTIVITYARTICLELIST = 3;
  private static final int LAYOUT_ACTIVITYARTICLERECIPEDETAIL = 4;
  private static final int LAYOUT_ACTIVITYARTICLERECIPESLIST = 5;
  private static final int LAYOUT_ACTIVITYBENEFITS = 6;
  private static final int LAYOUT_ACTIVITYBMICALCULATOR = 7;
  private static final int LAYOUT_ACTIVITYCHANNEL = 8;
  private static final int LAYOUT_ACTIVITYCHANNELDESCRIPTION = 9;
  private static final int LAYOUT_ACTIVITYCREATECHANNEL = 10;
  private static final int LAYOUT_ACTIVITYEDITCHANNELPOST = 11;
  private static final int LAYOUT_ACTIVITYEDITCHANNELPROFILE = 12;
  private static final int LAYOUT_ACTIVITYFILTERLAYOUT = 13;
  private static final int LAYOUT_ACTIVITYFULLSCREENVIEW = 14;
  private static final int LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE = 15;
  private static final int LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET = 16;
  private static final int LAYOUT_ACTIVITYHOMELOGIN = 17;
  private static final int LAYOUT_ACTIVITYLANGUAGELOADER = 18;
  private static final int LAYOUT_ACTIVITYOTHERUSERSCHANNEL = 19;
  private static final int LAYOUT_ACTIVITYPOSTSCOMMENTS = 20;
  private static final int LAYOUT_ACTIVITYPREFERENCES = 21;
  private static final int LAYOUT_ACTIVITYPREMIUM = 22;
  private static final int LAYOUT_ACTIVITYRECIPEDETAIL = 23;
  private static final int LAYOUT_ACTIVITYRECIPEPHOTOVIDEO = 24;
  private static final int LAYOUT_ACTIVITYRECIPEREVIEWS = 25;
  private static final int LAYOUT_ACTIVITYSEEDESCRIPTION = 26;
  private static final int LAYOUT_ACTIVITYSHOPPING = 27;
  private static final int LAYOUT_ACTIVITYSPLASH = 28;
  private static final int LAYOUT_ACTIVITYTEMPDISTANCETRACKING = 29;
  private static final int LAYOUT_ACTIVITYUSERREVIEWS = 30;
  private static final int LAYOUT_ARTICLECARDVIEW = 31;
  private static final int LAYOUT_ARTICLERECIPECARDVIEW = 32;
  private static final int LAYOUT_CALORIESACTIVITY = 33;
  private static final int LAYOUT_CHEFCHILIPROMO1FRAGMENT = 34;
  private static final int LAYOUT_CHEFCHILIPROMO2FRAGMENT = 35;
  private static final int LAYOUT_CHEFCHILIPROMO3FRAGMENT = 36;
  private static final int LAYOUT_CHEFCHILIPROMO4FRAGMENT = 37;
  private static final int LAYOUT_CHEFCHILIPROMO5FRAGMENT = 38;
  private static final int LAYOUT_CONTRIBUTERECIPE = 39;
  private static final int LAYOUT_COOKWITHLAYOUT = 40;
  private static final int LAYOUT_COURSESLISTLAYOUT = 41;
  private static final int LAYOUT_DAILYACTIVITIES = 42;
  private static final int LAYOUT_DAILYPERFORMACTIVITY = 43;
  private static final int LAYOUT_DAILYPERFORMRESULT = 44;
  private static final int LAYOUT_DAILYRECENTACTIVITIES = 45;
  private static final int LAYOUT_DIALOGAPPEXIT = 46;
  private static final int LAYOUT_DIALOGCHANNELDESCRIPTION = 47;
  private static final int LAYOUT_DIALOGFIREBASEADDDETAIL = 48;
  private static final int LAYOUT_DIALOGFIREBASELINKACCOUNT = 49;
  /**
   * Id 50 is the last number the first factory covers, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_DIALOGGOOGLEFITPERMISSION = 50;
  /**
   * Id 51 opens the second factory's range, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_DIALOGSELECTLANGUAGE = 51;
  private static final int LAYOUT_DIALOGUNITCONVERSION = 52;
  private static final int LAYOUT_DIALOGUSERDELETEACCOUNT = 53;
  private static final int LAYOUT_DIALOGVIDEOPLAYER = 54;
  private static final int LAYOUT_FRAGMENTSHOPPINGINGREDIENT = 55;
  private static final int LAYOUT_HOMEABOUTYOUACTIVITY = 56;
  private static final int LAYOUT_HOMEACTIVITYGOOGLEFIT = 57;
  private static final int LAYOUT_HOMEACTIVITYNEW = 58;
  private static final int LAYOUT_HTMLOPENERLAYOUT = 59;
  private static final int LAYOUT_ITEMDAILYACTIVITY = 60;
  private static final int LAYOUT_KNOWHOWFRAGMENT = 61;
  private static final int LAYOUT_LUMENPROMO = 62;
  private static final int LAYOUT_MENUPLANLISTLAYOUT = 63;
  private static final int LAYOUT_MENUPLANNERLAYOUT = 64;
  private static final int LAYOUT_NUTRITIONFOOTERLAYOUT = 65;
  private static final int LAYOUT_ONEITEMBENEFITLAYOUT = 66;
  private static final int LAYOUT_ONEITEMCOURSES = 67;
  private static final int LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL = 68;
  private static final int LAYOUT_ONEITEMRECIPEDETAILSTAG = 69;
  private static final int LAYOUT_OTHERNUTRITIONCARDVIEW = 70;
  private static final int LAYOUT_RECIPELIST = 71;
  private static final int LAYOUT_RESTARTDOWNLOADDIALOG = 72;
  private static final int LAYOUT_SEARCHLAYOUT = 73;
  private static final int LAYOUT_SETTINGSLAYOUT = 74;
  private static final int LAYOUT_SIMPLESEARCH = 75;
  private static final int LAYOUT_STEPSACTIVITY = 76;
  private static final int LAYOUT_SUBRECIPECARDVIEW = 77;
  private static final int LAYOUT_TIPSLAYOUT = 78;
  private static final int LAYOUT_TURBOSEARCH = 79;
  private static final int LAYOUT_YOGAACTIVITY = 80;
  private static final int LAYOUT_YOGADETAIL = 81;
  private static final int LAYOUT_YOGALISTACTIVITY = 82;
  private static final int LAYOUT_YOUTUBEPLAYER = 83;
  /**
   * 84 is the highest id, so with 50 ids per factory the second group holds only 34. An id of 101
   * or more would give group 2, which getDataBinder has no case for, and it would answer null.
   */
  private static final int LAYOUT_YOUTUBEPLAYERCUSTOM = 84;

  /**
   * Keyed by the R.layout constant and valued by the local id above. The capacity of 84 equals the
   * number of entries, so the static block fills it without the array growing. A repeated key
   * would overwrite the earlier entry, and the first local id would then never be looked up.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(84);

  static {
    // Each put pairs one layout constant with its local number. getDataBinder builds bindings only
    // for layouts listed here, because any other id reads back as 0.
    layoutIds.put(R.layout.activity_add_channel_post, LAYOUT_ACTIVITYADDCHANNELPOST);
    layoutIds.put(R.layout.activity_applances_list, LAYOUT_ACTIVITYAPPLANCESLIST);
    layoutIds.put(R.layout.activity_article_list, LAYOUT_ACTIVITYARTICLELIST);
    layoutIds.put(R.layout.activity_article_recipe_detail, LAYOUT_ACTIVITYARTICLERECIPEDETAIL);
    layoutIds.put(R.layout.activity_article_recipes_list, LAYOUT_ACTIVITYARTICLERECIPESLIST);
    layoutIds.put(R.layout.activity_benefits, LAYOUT_ACTIVITYBENEFITS);
    layoutIds.put(R.layout.activity_bmi_calculator, LAYOUT_ACTIVITYBMICALCULATOR);
    layoutIds.put(R.layout.activity_channel, LAYOUT_ACTIVITYCHANNEL);
    layoutIds.put(R.layout.activity_channel_description, LAYOUT_ACTIVITYCHANNELDESCRIPTION);
    layoutIds.put(R.layout.activity_create_channel, LAYOUT_ACTIVITYCREATECHANNEL);
    layoutIds.put(R.layout.activity_edit_channel_post, LAYOUT_ACTIVITYEDITCHANNELPOST);
    layoutIds.put(R.layout.activity_edit_channel_profile, LAYOUT_ACTIVITYEDITCHANNELPROFILE);
    layoutIds.put(R.layout.activity_filter_layout, LAYOUT_ACTIVITYFILTERLAYOUT);
    layoutIds.put(R.layout.activity_fullscreen_view, LAYOUT_ACTIVITYFULLSCREENVIEW);
    layoutIds.put(R.layout.activity_home_filter_allergy_cuisine, LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE);
    layoutIds.put(R.layout.activity_home_filter_course_diet, LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET);
    layoutIds.put(R.layout.activity_home_login, LAYOUT_ACTIVITYHOMELOGIN);
    layoutIds.put(R.layout.activity_language_loader, LAYOUT_ACTIVITYLANGUAGELOADER);
    layoutIds.put(R.layout.activity_other_users_channel, LAYOUT_ACTIVITYOTHERUSERSCHANNEL);
    layoutIds.put(R.layout.activity_posts_comments, LAYOUT_ACTIVITYPOSTSCOMMENTS);
    layoutIds.put(R.layout.activity_preferences, LAYOUT_ACTIVITYPREFERENCES);
    layoutIds.put(R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
    layoutIds.put(R.layout.activity_recipe_detail, LAYOUT_ACTIVITYRECIPEDETAIL);
    layoutIds.put(R.layout.activity_recipe_photo_video, LAYOUT_ACTIVITYRECIPEPHOTOVIDEO);
    layoutIds.put(R.layout.activity_recipe_reviews, LAYOUT_ACTIVITYRECIPEREVIEWS);
    layoutIds.put(R.layout.activity_see_description, LAYOUT_ACTIVITYSEEDESCRIPTION);
    layoutIds.put(R.layout.activity_shopping, LAYOUT_ACTIVITYSHOPPING);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.activity_temp_distance_tracking, LAYOUT_ACTIVITYTEMPDISTANCETRACKING);
    layoutIds.put(R.layout.activity_user_reviews, LAYOUT_ACTIVITYUSERREVIEWS);
    layoutIds.put(R.layout.article_cardview, LAYOUT_ARTICLECARDVIEW);
    layoutIds.put(R.layout.article_recipe_cardview, LAYOUT_ARTICLERECIPECARDVIEW);
    layoutIds.put(R.layout.calories_activity, LAYOUT_CALORIESACTIVITY);
    layoutIds.put(R.layout.chefchili_promo1_fragment, LAYOUT_CHEFCHILIPROMO1FRAGMENT);
    layoutIds.put(R.layout.chefchili_promo2_fragment, LAYOUT_CHEFCHILIPROMO2FRAGMENT);
    layoutIds.put(R.layout.chefchili_promo3_fragment, LAYOUT_CHEFCHILIPROMO3FRAGMENT);
    layoutIds.put(R.layout.chefchili_promo4_fragment, LAYOUT_CHEFCHILIPROMO4FRAGMENT);
    layoutIds.put(R.layout.chefchili_promo5_fragment, LAYOUT_CHEFCHILIPROMO5FRAGMENT);
    layoutIds.put(R.layout.contribute_recipe, LAYOUT_CONTRIBUTERECIPE);
    layoutIds.put(R.layout.cook_with_layout, LAYOUT_COOKWITHLAYOUT);
    layoutIds.put(R.layout.courses_list_layout, LAYOUT_COURSESLISTLAYOUT);
    layoutIds.put(R.layout.daily_activities, LAYOUT_DAILYACTIVITIES);
    layoutIds.put(R.layout.daily_perform_activity, LAYOUT_DAILYPERFORMACTIVITY);
    layoutIds.put(R.layout.daily_perform_result, LAYOUT_DAILYPERFORMRESULT);
    layoutIds.put(R.layout.daily_recent_activities, LAYOUT_DAILYRECENTACTIVITIES);
    layoutIds.put(R.layout.dialog_app_exit, LAYOUT_DIALOGAPPEXIT);
    layoutIds.put(R.layout.dialog_channel_description, LAYOUT_DIALOGCHANNELDESCRIPTION);
    layoutIds.put(R.layout.dialog_firebase_add_detail, LAYOUT_DIALOGFIREBASEADDDETAIL);
    layoutIds.put(R.layout.dialog_firebase_link_account, LAYOUT_DIALOGFIREBASELINKACCOUNT);
    layoutIds.put(R.layout.dialog_google_fit_permission, LAYOUT_DIALOGGOOGLEFITPERMISSION);
    layoutIds.put(R.layout.dialog_select_language, LAYOUT_DIALOGSELECTLANGUAGE);
    layoutIds.put(R.layout.dialog_unit_conversion, LAYOUT_DIALOGUNITCONVERSION);
    layoutIds.put(R.layout.dialog_user_delete_account, LAYOUT_DIALOGUSERDELETEACCOUNT);
    layoutIds.put(R.layout.dialog_video_player, LAYOUT_DIALOGVIDEOPLAYER);
    layoutIds.put(R.layout.fragment_shopping_ingredient, LAYOUT_FRAGMENTSHOPPINGINGREDIENT);
    layoutIds.put(R.layout.home_about_you_activity, LAYOUT_HOMEABOUTYOUACTIVITY);
    layoutIds.put(R.layout.home_activity_google_fit, LAYOUT_HOMEACTIVITYGOOGLEFIT);
    layoutIds.put(R.layout.home_activity_new, LAYOUT_HOMEACTIVITYNEW);
    layoutIds.put(R.layout.html_opener_layout, LAYOUT_HTMLOPENERLAYOUT);
    layoutIds.put(R.layout.item_daily_activity, LAYOUT_ITEMDAILYACTIVITY);
    layoutIds.put(R.layout.know_how_fragment, LAYOUT_KNOWHOWFRAGMENT);
    layoutIds.put(R.layout.lumen_promo, LAYOUT_LUMENPROMO);
    layoutIds.put(R.layout.menu_plan_list_layout, LAYOUT_MENUPLANLISTLAYOUT);
    layoutIds.put(R.layout.menu_planner_layout, LAYOUT_MENUPLANNERLAYOUT);
    layoutIds.put(R.layout.nutrition_footer_layout, LAYOUT_NUTRITIONFOOTERLAYOUT);
    layoutIds.put(R.layout.one_item_benefit_layout, LAYOUT_ONEITEMBENEFITLAYOUT);
    layoutIds.put(R.layout.one_item_courses, LAYOUT_ONEITEMCOURSES);
    layoutIds.put(R.layout.one_item_ingredient_recipe_detail, LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL);
    layoutIds.put(R.layout.one_item_recipe_details_tag, LAYOUT_ONEITEMRECIPEDETAILSTAG);
    layoutIds.put(R.layout.other_nutrition_cardview, LAYOUT_OTHERNUTRITIONCARDVIEW);
    layoutIds.put(R.layout.recipe_list, LAYOUT_RECIPELIST);
    layoutIds.put(R.layout.restart_download_dialog, LAYOUT_RESTARTDOWNLOADDIALOG);
    layoutIds.put(R.layout.search_layout, LAYOUT_SEARCHLAYOUT);
    layoutIds.put(R.layout.settings_layout, LAYOUT_SETTINGSLAYOUT);
    layoutIds.put(R.layout.simple_search, LAYOUT_SIMPLESEARCH);
    layoutIds.put(R.layout.steps_activity, LAYOUT_STEPSACTIVITY);
    layoutIds.put(R.layout.sub_recipe_cardview, LAYOUT_SUBRECIPECARDVIEW);
    layoutIds.put(R.layout.tips_layout, LAYOUT_TIPSLAYOUT);
    layoutIds.put(R.layout.turbo_search, LAYOUT_TURBOSEARCH);
    layoutIds.put(R.layout.yoga_activity, LAYOUT_YOGAACTIVITY);
    layoutIds.put(R.layout.yoga_detail, LAYOUT_YOGADETAIL);
    layoutIds.put(R.layout.yoga_list_activity, LAYOUT_YOGALISTACTIVITY);
    layoutIds.put(R.layout.youtube_player, LAYOUT_YOUTUBEPLAYER);
    layoutIds.put(R.layout.youtube_player_custom, LAYOUT_YOUTUBEPLAYERCUSTOM);
  }

  /**
   * Builds the binding for local ids 1 to 50. The tag must be exactly "layout/<layout name>_0". On
   * a match the method constructs that layout's binding class over the given view, passing
   * bindingComponent through unchanged. Any other tag, including a non-String object, throws
   * IllegalArgumentException naming the layout and showing the received tag.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent, View view,
      int localId, Object tag) {
    // Each id from 1 to 50 has a case, and each case either returns or throws, so no case falls
    // through into the next.
    switch (localId) {
      case LAYOUT_ACTIVITYADDCHANNELPOST: {
        // equals is called on the literal rather than on tag, so the test works for a tag of any
        // type. A tag of "layout/activity_add_channel_post_0" builds CreatePostBinding, while
        // "layout/activity_add_channel_post_1" reaches the throw below.
        if ("layout/activity_add_channel_post_0".equals(tag)) {
          // A new binding object is constructed on every call. Nothing is cached, so two calls for
          // the same view yield two instances.
          return new CreatePostBinding(bindingComponent, view);
        }
        // Concatenation renders the tag through its toString, so the message shows whatever object
        // the view carried. The tag is non-null here because getDataBinder rejects null before
        // calling.
        throw new IllegalArgumentException("The tag for activity_add_channel_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPLANCESLIST: {
        if ("layout/activity_applances_list_0".equals(tag)) {
          return new DrawerActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_applances_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARTICLELIST: {
        if ("layout/activity_article_list_0".equals(tag)) {
          return new ArticleListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_article_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARTICLERECIPEDETAIL: {
        if ("layout/activity_article_recipe_detail_0".equals(tag)) {
          return new RecipeDetailBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_article_recipe_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYARTICLERECIPESLIST: {
        if ("layout/activity_article_recipes_list_0".equals(tag)) {
          // Ids 3 and 5 use two different article list classes. activity_article_list gets
          // ArticleListBindingImpl above, and activity_article_recipes_list gets
          // ArticleListBinding here. Only this switch decides the pairing, whatever the class
          // names suggest.
          return new ArticleListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_article_recipes_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBENEFITS: {
        if ("layout/activity_benefits_0".equals(tag)) {
          return new IngredientBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_benefits is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBMICALCULATOR: {
        if ("layout/activity_bmi_calculator_0".equals(tag)) {
          return new BmiCalculatorBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bmi_calculator is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANNEL: {
        if ("layout/activity_channel_0".equals(tag)) {
          return new UserTimelineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANNELDESCRIPTION: {
        if ("layout/activity_channel_description_0".equals(tag)) {
          return new DescriptionEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_channel_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREATECHANNEL: {
        if ("layout/activity_create_channel_0".equals(tag)) {
          return new CreateChannelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITCHANNELPOST: {
        if ("layout/activity_edit_channel_post_0".equals(tag)) {
          return new CreatePostBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_channel_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITCHANNELPROFILE: {
        if ("layout/activity_edit_channel_profile_0".equals(tag)) {
          return new EditChannelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_channel_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILTERLAYOUT: {
        if ("layout/activity_filter_layout_0".equals(tag)) {
          return new IngredientSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_filter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFULLSCREENVIEW: {
        if ("layout/activity_fullscreen_view_0".equals(tag)) {
          return new ImageDisplayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_fullscreen_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMEFILTERALLERGYCUISINE: {
        if ("layout/activity_home_filter_allergy_cuisine_0".equals(tag)) {
          return new FilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_filter_allergy_cuisine is invalid. Received: " + tag);
      }
      // Ids 15 and 16 are both home filter layouts but build different classes: FilterBinding
      // above and FilterBindingImpl here. The match is per layout, so each tag string must stay
      // beside the class written for that layout.
      case  LAYOUT_ACTIVITYHOMEFILTERCOURSEDIET: {
        if ("layout/activity_home_filter_course_diet_0".equals(tag)) {
          return new FilterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_filter_course_diet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMELOGIN: {
        if ("layout/activity_home_login_0".equals(tag)) {
          return new LoginWelcomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGELOADER: {
        if ("layout/activity_language_loader_0".equals(tag)) {
          return new ProgressBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERUSERSCHANNEL: {
        if ("layout/activity_other_users_channel_0".equals(tag)) {
          return new ChannelProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_users_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOSTSCOMMENTS: {
        if ("layout/activity_posts_comments_0".equals(tag)) {
          return new PostViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_posts_comments is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREFERENCES: {
        if ("layout/activity_preferences_0".equals(tag)) {
          return new DietPreferenceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREMIUM: {
        if ("layout/activity_premium_0".equals(tag)) {
          return new PremiumBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPEDETAIL: {
        if ("layout/activity_recipe_detail_0".equals(tag)) {
          return new RecipeDetailBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPEPHOTOVIDEO: {
        if ("layout/activity_recipe_photo_video_0".equals(tag)) {
          return new RecipeMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_photo_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECIPEREVIEWS: {
        if ("layout/activity_recipe_reviews_0".equals(tag)) {
          return new ReviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_recipe_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEEDESCRIPTION: {
        if ("layout/activity_see_description_0".equals(tag)) {
          return new EditDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_see_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOPPING: {
        if ("layout/activity_shopping_0".equals(tag)) {
          return new ShoppingListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_shopping is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEMPDISTANCETRACKING: {
        if ("layout/activity_temp_distance_tracking_0".equals(tag)) {
          return new StepCounterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_temp_distance_tracking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERREVIEWS: {
        if ("layout/activity_user_reviews_0".equals(tag)) {
          return new SyncReviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTICLECARDVIEW: {
        if ("layout/article_cardview_0".equals(tag)) {
          return new ArticleItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_cardview is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTICLERECIPECARDVIEW: {
        if ("layout/article_recipe_cardview_0".equals(tag)) {
          return new ArticleItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for article_recipe_cardview is invalid. Received: " + tag);
      }
      case  LAYOUT_CALORIESACTIVITY: {
        if ("layout/calories_activity_0".equals(tag)) {
          return new CaloriesBurntBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for calories_activity is invalid. Received: " + tag);
      }
      // Ids 34 to 38 cover five promo fragment layouts whose tags differ only by the digit. Each
      // has its own binding class, so a tag checked in the wrong case would throw rather than
      // build a binding.
      case  LAYOUT_CHEFCHILIPROMO1FRAGMENT: {
        if ("layout/chefchili_promo1_fragment_0".equals(tag)) {
          return new PromoAdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo1_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHEFCHILIPROMO2FRAGMENT: {
        if ("layout/chefchili_promo2_fragment_0".equals(tag)) {
          return new VideoPromoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo2_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHEFCHILIPROMO3FRAGMENT: {
        if ("layout/chefchili_promo3_fragment_0".equals(tag)) {
          return new PromoAdBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo3_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHEFCHILIPROMO4FRAGMENT: {
        if ("layout/chefchili_promo4_fragment_0".equals(tag)) {
          return new PromoAppBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo4_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHEFCHILIPROMO5FRAGMENT: {
        if ("layout/chefchili_promo5_fragment_0".equals(tag)) {
          return new PromoCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for chefchili_promo5_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTRIBUTERECIPE: {
        if ("layout/contribute_recipe_0".equals(tag)) {
          return new ContributeRecipeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for contribute_recipe is invalid. Received: " + tag);
      }
      case  LAYOUT_COOKWITHLAYOUT: {
        if ("layout/cook_with_layout_0".equals(tag)) {
          return new RecipeSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cook_with_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESLISTLAYOUT: {
        if ("layout/courses_list_layout_0".equals(tag)) {
          return new MainDrawerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for courses_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYACTIVITIES: {
        if ("layout/daily_activities_0".equals(tag)) {
          return new ActivityLogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for daily_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYPERFORMACTIVITY: {
        if ("layout/daily_perform_activity_0".equals(tag)) {
          return new BicyclingActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for daily_perform_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYPERFORMRESULT: {
        if ("layout/daily_perform_result_0".equals(tag)) {
          return new ActivityItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for daily_perform_result is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYRECENTACTIVITIES: {
        if ("layout/daily_recent_activities_0".equals(tag)) {
          return new DailyActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for daily_recent_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGAPPEXIT: {
        if ("layout/dialog_app_exit_0".equals(tag)) {
          return new ExitDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_app_exit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANNELDESCRIPTION: {
        if ("layout/dialog_channel_description_0".equals(tag)) {
          return new ChannelEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_channel_description is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIREBASEADDDETAIL: {
        if ("layout/dialog_firebase_add_detail_0".equals(tag)) {
          return new LoginFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_firebase_add_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIREBASELINKACCOUNT: {
        if ("layout/dialog_firebase_link_account_0".equals(tag)) {
          return new LinkDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_firebase_link_account is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this group. The next layout, id 51, is handled by
      // createSecondGroupBinding.
      case  LAYOUT_DIALOGGOOGLEFITPERMISSION: {
        if ("layout/dialog_google_fit_permission_0".equals(tag)) {
          return new GoogleFitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_google_fit_permission is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. The call in getDataBinder passes ids 1 to 50, and
    // each of them has a case.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 84, with the same rule as createFirstGroupBinding. An
   * exact "layout/<layout name>_0" tag constructs the binding over the view, and any other tag
   * throws IllegalArgumentException naming the layout.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent, View view,
      int localId, Object tag) {
    switch (localId) {
      // First id of this group. getDataBinder computes (51 - 1) / 50 = 1 and routes it here.
      case  LAYOUT_DIALOGSELECTLANGUAGE: {
        if ("layout/dialog_select_language_0".equals(tag)) {
          return new LanguageSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_language is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNITCONVERSION: {
        if ("layout/dialog_unit_conversion_0".equals(tag)) {
          return new RecyclerDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unit_conversion is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUSERDELETEACCOUNT: {
        if ("layout/dialog_user_delete_account_0".equals(tag)) {
          return new AccountOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIDEOPLAYER: {
        if ("layout/dialog_video_player_0".equals(tag)) {
          return new VideoPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_video_player is invalid. Received: " + tag);
      }
      // The shopping screen (id 27) and this shopping ingredient fragment (id 55) build different
      // classes: ShoppingListBinding and ShoppingListBindingImpl.
      case  LAYOUT_FRAGMENTSHOPPINGINGREDIENT: {
        if ("layout/fragment_shopping_ingredient_0".equals(tag)) {
          return new ShoppingListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shopping_ingredient is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEABOUTYOUACTIVITY: {
        if ("layout/home_about_you_activity_0".equals(tag)) {
          return new HeightWeightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_about_you_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEACTIVITYGOOGLEFIT: {
        if ("layout/home_activity_google_fit_0".equals(tag)) {
          return new DailyTrackerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_activity_google_fit is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEACTIVITYNEW: {
        if ("layout/home_activity_new_0".equals(tag)) {
          return new HomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_activity_new is invalid. Received: " + tag);
      }
      case  LAYOUT_HTMLOPENERLAYOUT: {
        if ("layout/html_opener_layout_0".equals(tag)) {
          return new CopyrightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for html_opener_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDAILYACTIVITY: {
        if ("layout/item_daily_activity_0".equals(tag)) {
          return new ActivityItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_daily_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_KNOWHOWFRAGMENT: {
        if ("layout/know_how_fragment_0".equals(tag)) {
          return new OnboardingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for know_how_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LUMENPROMO: {
        if ("layout/lumen_promo_0".equals(tag)) {
          return new PromoImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lumen_promo is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUPLANLISTLAYOUT: {
        if ("layout/menu_plan_list_layout_0".equals(tag)) {
          return new PlanListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for menu_plan_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUPLANNERLAYOUT: {
        if ("layout/menu_planner_layout_0".equals(tag)) {
          return new MealEntryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for menu_planner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NUTRITIONFOOTERLAYOUT: {
        if ("layout/nutrition_footer_layout_0".equals(tag)) {
          return new RecipeQuantityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nutrition_footer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMBENEFITLAYOUT: {
        if ("layout/one_item_benefit_layout_0".equals(tag)) {
          return new CounterItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for one_item_benefit_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMCOURSES: {
        if ("layout/one_item_courses_0".equals(tag)) {
          return new RecipeItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for one_item_courses is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMINGREDIENTRECIPEDETAIL: {
        if ("layout/one_item_ingredient_recipe_detail_0".equals(tag)) {
          return new IngredientItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for one_item_ingredient_recipe_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ONEITEMRECIPEDETAILSTAG: {
        if ("layout/one_item_recipe_details_tag_0".equals(tag)) {
          return new RecipeTagBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for one_item_recipe_details_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERNUTRITIONCARDVIEW: {
        if ("layout/other_nutrition_cardview_0".equals(tag)) {
          return new NutritionDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for other_nutrition_cardview is invalid. Received: " + tag);
      }
      case  LAYOUT_RECIPELIST: {
        if ("layout/recipe_list_0".equals(tag)) {
          return new SortingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recipe_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RESTARTDOWNLOADDIALOG: {
        if ("layout/restart_download_dialog_0".equals(tag)) {
          return new AlertDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for restart_download_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHLAYOUT: {
        if ("layout/search_layout_0".equals(tag)) {
          return new MainTabsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSLAYOUT: {
        if ("layout/settings_layout_0".equals(tag)) {
          return new SettingsScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for settings_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLESEARCH: {
        if ("layout/simple_search_0".equals(tag)) {
          return new SearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for simple_search is invalid. Received: " + tag);
      }
      case  LAYOUT_STEPSACTIVITY: {
        if ("layout/steps_activity_0".equals(tag)) {
          return new DailyPerformanceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for steps_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBRECIPECARDVIEW: {
        if ("layout/sub_recipe_cardview_0".equals(tag)) {
          return new NutritionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sub_recipe_cardview is invalid. Received: " + tag);
      }
      case  LAYOUT_TIPSLAYOUT: {
        if ("layout/tips_layout_0".equals(tag)) {
          return new PremiumTabsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tips_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TURBOSEARCH: {
        if ("layout/turbo_search_0".equals(tag)) {
          return new CategorySelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for turbo_search is invalid. Received: " + tag);
      }
      case  LAYOUT_YOGAACTIVITY: {
        if ("layout/yoga_activity_0".equals(tag)) {
          return new YogaFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yoga_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_YOGADETAIL: {
        if ("layout/yoga_detail_0".equals(tag)) {
          return new PromoPlayerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yoga_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_YOGALISTACTIVITY: {
        if ("layout/yoga_list_activity_0".equals(tag)) {
          return new TypeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yoga_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_YOUTUBEPLAYER: {
        if ("layout/youtube_player_0".equals(tag)) {
          return new YoutubePlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for youtube_player is invalid. Received: " + tag);
      }
      // Id 84 is the highest local id. (84 - 1) / 50 = 1 keeps it within this group.
      case  LAYOUT_YOUTUBEPLAYERCUSTOM: {
        if ("layout/youtube_player_custom_0".equals(tag)) {
          return new YoutubePlayerCustomBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for youtube_player_custom is invalid. Received: " + tag);
      }
    }
    // As in the first group, each id from 51 to 84 has a case above, so no id getDataBinder sends
    // here reaches this line.
    return null;
  }

  /**
   * Lists the other mappers the data binding runtime should consult besides this one. Layouts from
   * those libraries are not in layoutIds, so this mapper's getDataBinder returns null for them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 fits the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one. A fresh instance is created on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for a single root view. It turns layoutId into a local id, requires the view to
   * carry a tag, and then picks the factory by range. It returns null when layoutId is not in
   * layoutIds. It throws RuntimeException for a listed layout whose view has no tag, and the
   * factories throw IllegalArgumentException when the tag is the wrong string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so an unlisted layout yields 0
    // here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Local ids start at 1, so this single test separates listed layouts from everything else
    // without a separate containsKey lookup.
    if(localizedLayoutId > 0) {
      // The tag is read only for listed layouts. Views of other layouts are never inspected and
      // simply get null.
      final Object tag = view.getTag();
      // A null tag fails here with a plain RuntimeException. It never reaches the factories, where
      // the equals test would have raised IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per factory method
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 give (id - 1) / 50 = 0. For example, id 27 gives 26 / 50 = 0, and id 50
        // gives 49 / 50 = 0 because of the minus one.
        case 0: {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Ids 51 to 84 give 1. Without the minus one, id 50 would compute 50 / 50 = 1 and land in
        // the second factory, which has no case for it, so the view would get null.
        case 1: {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts missing from layoutIds, and for a group number with no case above, which
    // ids 1 to 84 cannot produce.
    return null;
  }

  /**
   * Overload for a layout with several root views, passed as an array. It returns null for a null
   * or empty array, and it throws RuntimeException when the layout is listed and the first view
   * has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // This check runs before the table lookup so that views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-for-missing rule as in the single-view overload applies here.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout id. It uses reflection instead of layoutIds, so
   * it can answer for any field name on R.layout, not only the 84 in the table. It returns 0 for a
   * null tag, a tag without the "layout/" prefix, or a name with no matching field.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 means "no layout" here, the same value layoutIds gives getDataBinder for an unknown key.
    if (tag == null || !tag.startsWith("layout/")) {
      return 0;
    }
    // Index 7 is the length of "layout/", and the cut ends at the last underscore, which drops the
    // trailing "_0". "layout/recipe_list_0" yields "recipe_list", and the inner underscore
    // survives because only the last one is used. A tag with no underscore at all, such as
    // "layout/abc", makes lastIndexOf return -1, so substring throws
    // StringIndexOutOfBoundsException, which the catch below does not handle.
    String name = tag.substring(7, tag.lastIndexOf('_'));
    try {
      // getField finds only public fields, and getInt(null) reads the field without an instance,
      // as a static field. For "recipe_list" this gives the same value as R.layout.recipe_list. A
      // name that is empty or has no field, such as the result of "layout/_0", goes to the catch.
      return R.layout.class.getField(name).getInt(null);
    } catch (ReflectiveOperationException e) {
      // ReflectiveOperationException covers both a missing field (NoSuchFieldException) and denied
      // access (IllegalAccessException). Both become 0, the same answer as an unrecognised prefix.
      return 0;
    }
  }

  /**
   * Maps a variable id back to its name. Only id 0 has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // 0 is the id the data binding library reserves for "_all", the id standing for every bound
    // property. Any other id gives null from this mapper.
    return localId == 0 ? "_all" : null;
  }
}
