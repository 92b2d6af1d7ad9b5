package cc.seltavik.com.chefchili.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import b2.MenuFeature;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import dao.AppDao;
import dao.MealDao;
import dao.ShoppingListDao;

import database.ActivityDatabase;

import j2.RecipeCacheDb;

import model.ActivityRecord;
import model.ApprovalRecord;
import model.ArticleLikeRequest;
import model.CommentLikeState;
import model.Festival;
import model.FilterItem;
import model.ListItem;
import model.MediaItem;
import model.MediaVote;
import model.NotificationRecord;
import model.RecentRecipe;
import model.ReportRecord;
import model.ReportedUser;
import model.ReviewRecord;
import model.ShoppingItem;

import models.PostLike;

import recipedao.CacheDao;
import recipedao.RecipeDao;

import roomdb.UserDataDao;

/** The app's Room database "recipeDB" (built in GlobalApplication). */
@Database(entities = {
        ListItem.class,
        Festival.class,
        MediaItem.class,
        ReviewRecord.class,
        MediaVote.class,
        ReportedUser.class,
        ReportRecord.class,
        ActivityRecord.class,
        FilterItem.class,
        ArticleLikeRequest.class,
        ContributedRecipe.class,
        MenuFeature.class,
        ShoppingItem.class,
        RecentRecipe.class,
        ApprovalRecord.class,
        NotificationRecord.class,
        PostLike.class,
        CommentLikeState.class
}, version = 1, exportSchema = false)
public abstract class RecipeRoomDatabase extends RoomDatabase {

    public abstract ActivityDatabase ketoDao();

    public abstract ShoppingListDao foodDao();

    public abstract RecipeDao recipeDao();

    public abstract CacheDao cacheDao();

    public abstract MealDao mealDao();

    public abstract UserDataDao userDataDao();

    public abstract AppDao appDao();

    public abstract RecipeCacheDb recipeCacheDb();
}
