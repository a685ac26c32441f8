package particles;

import app.click.BaseSettings;

/**
 * A falling or floating particle effect (rain, snow, petals, leaves ...): its sprites, and how
 * many particles show each of them. With one count, that many particles each pick any sprite;
 * with two arrays, entry i adds counts[i] particles that all show sprite spriteIndices[i].
 */
public class FilterableEffectA extends BaseSettings {
    public final int[] resIds;
    public final int[] counts;
    public final int[] spriteIndices;

    public FilterableEffectA(int icon, int title, int[] resIds, String key, int count) {
        super(icon, title, key);
        this.resIds = resIds;
        this.counts = new int[]{count};
        this.spriteIndices = null;
    }

    public FilterableEffectA(int icon, int title, int[] resIds, String key, int[] counts, int[] spriteIndices) {
        super(icon, title, key);
        this.resIds = resIds;
        this.counts = counts;
        this.spriteIndices = spriteIndices;
    }

    /** The number of particles of the whole effect. */
    public int particleCount() {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        return total;
    }
}
