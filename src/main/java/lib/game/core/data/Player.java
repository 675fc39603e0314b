/*
 * Keeps the players in a private "players" preference file: one newline-separated names string and
 * a points entry per player index. getAll rebuilds the players from that file on every call.
 * current holds the player whose turn it is.
 */
package lib.game.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Player {

    public static Player current;
    private final int id;
    public final String name;
    public int points;

    private Player(int id, String name, int points) {
        this.id = id;
        this.name = name;
        this.points = points;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("players", Context.MODE_PRIVATE);
    }

    public static void newGame(Context context, String names) {
        // Clearing drops the old points keys too, so a new game starts everyone at zero.
        prefs(context).edit().clear().putString("names", names).apply();
    }

    public static List<Player> getAll(Context context) {
        List<Player> players = new ArrayList<>();
        // Splitting on newlines with surrounding spaces turns "A\n\nB\nC" into A, "", B, C. The
        // empty name is skipped, and ids count only kept names, so C gets id 2 and reads
        // "points2".
        for (String name : prefs(context).getString("names", "").trim().split("\\s*\n\\s*"))
            if (!name.isEmpty())
                players.add(new Player(players.size(), name, prefs(context).getInt("points" + players.size(), 0)));
        return players;
    }

    public void addPoint(Context context) {
        // Increments the in-memory count first, then stores it under this player's index key.
        prefs(context).edit().putInt("points" + id, ++points).apply();
    }
}
