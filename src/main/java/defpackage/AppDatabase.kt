/*
 * Room database with one EventReport table. It is built once per process behind a double-checked
 * lock and reached through getDatabase.
 */
package defpackage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import okhttp3.internal.connection.EventReport
import okhttp3.internal.connection.EventReportDao
import okhttp3.internal.connection.J

@Database(entities = [EventReport::class], version = 1, exportSchema = false)
abstract class AppDatabase: RoomDatabase() {

    abstract fun getDao(): EventReportDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked first read in other
         * threads.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The file name is the decimal hash code of the package name joined with a decoded string,
         * and a null package name counts as empty. The builder gets the application context, and a
         * missing migration drops and rebuilds the tables.
         */
        fun getDatabase(context: Context): AppDatabase? {
            val name = ((context.packageName ?: "") + J.a.decode(byteArrayOf(), byteArrayOf())).hashCode().toString()
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    name
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
