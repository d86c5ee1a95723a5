package defpackage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import okhttp3.internal.connection.J
import okhttp3.internal.connection.v
import okhttp3.internal.connection.EventReport

@Database(entities = [EventReport::class], version = 1, exportSchema = false)
abstract class AppDatabase: RoomDatabase() {

    abstract fun getDao(): v

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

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
