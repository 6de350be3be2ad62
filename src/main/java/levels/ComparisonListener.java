package levels;

/**
 * DAO of the legacy DeletedLevelEntity table. Nothing reads it any more; Room still lists it
 * among the database's DAOs (AppDatabase_Impl), with NoDependencies as its implementation.
 */
public interface ComparisonListener {
}
