package recipedao;

import androidx.room.Dao;
import androidx.room.Insert;

import model.NotificationRecord;

/** DAO of the notifications kept locally (table notification_record). */
@Dao
public interface CacheDao {

    /**
     * Plain insert: Room aborts and throws when the row's primary key already exists.
     */
    @Insert
    void insert(NotificationRecord record);
}
