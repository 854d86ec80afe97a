// Working replacement for the maker's utility library cache counter: opens counted per key, reload on the 1st and every n-th.
package mylibsutil.util;

public class CacheCounter {
    private static CacheCounter instance;
    private boolean reload = true;

    public static synchronized CacheCounter getInstance() {
        if (instance == null) {
            instance = new CacheCounter();
        }
        return instance;
    }

    /** Counts one more open under key; IsReload() then tells whether this open is the first or a multiple of n. */
    public void countOpenApp(String key, int n) {
        int count;
        try {
            count = Integer.parseInt(SharePrefUtils.getString(key, "0")) + 1;
        } catch (NumberFormatException e) {
            count = 1;
        }
        SharePrefUtils.putString(key, String.valueOf(count));
        reload = count == 1 || (n > 0 && count % n == 0);
    }

    public boolean IsReload() {
        return reload;
    }
}
