package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import model.FilterItem;

/** DAO of the diet preference counts synced from Firestore (table diet_preference). */
@Dao
public interface AppDao {

    /**
     * REPLACE: a row with the same primary key is overwritten instead of making the insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDietPref(FilterItem dietPreference);
}
