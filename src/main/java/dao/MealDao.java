package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import model.ApprovalRecord;

/** DAO of the "approve status" notifications whose post awaits an edit and resubmit. */
@Dao
public interface MealDao {

    /**
     * REPLACE keyed by notificationId, so storing the same notification twice keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApprovalRecord record);
}
