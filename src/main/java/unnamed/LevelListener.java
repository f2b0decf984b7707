/*
 * Reports a changed index range; also defines level constants 1 through 5.
 */
package unnamed;

public interface LevelListener {

    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;

    void onLevelRangeChanged(int startIndex, int endIndex);
}
