/*
 * Runs after a course item's animation on HomeActivity ends. It reads the course at index in items
 * and asks HomeActivity whether that course has recipes in category. If so, it opens that course's
 * recipe list; if not, it shows a no-recipes toast.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;

import model.CourseItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;

import java.util.ArrayList;

class RecipeLookupCallback implements AnimationCallback {

    final HomeActivity activity;
    final ArrayList items;
    final int index;
    final String category;
    final Context context;

    RecipeLookupCallback(HomeActivity activity,
                         ArrayList items,
                         int index,
                         String category,
                         Context context) {

        this.activity = activity;
        this.items = items;
        this.index = index;
        this.category = category;
        this.context = context;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // items must hold CourseItem objects and index must lie within its size; otherwise the get
        // or the cast throws when the animation ends.
        if (activity.hasRecipesForCourse(
                ((CourseItem) items.get(index)).getCourseName(),
                category)) {

            activity.openCourseRecipeList(
                    ((CourseItem) items.get(index)).getCourseName(),
                    category
            );

        } else {
            AppUtils.showToastRes(context, R.string.no_recipes_found);
        }
    }
}
