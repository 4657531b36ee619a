package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Weighted random pick: an item added with weight 3 comes out three times as often as one with
 * weight 1; weight 0 never comes out.
 */
public class RandomCollection<E> {

    private final NavigableMap<Double, E> map = new TreeMap<>();
    private final Random random = new Random();
    private double total = 0;

    public RandomCollection<E> add(double weight, E item) {
        if (weight <= 0) return this;
        total += weight;
        map.put(total, item);
        return this;
    }

    public E next() {
        return map.higherEntry(random.nextDouble() * total).getValue();
    }
}
