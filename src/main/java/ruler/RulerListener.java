package ruler;

/**
 * What a letter ruler (select.view.RulerView) moves: the app chooser that implements it gets its
 * list scrolled to the letter under the finger.
 */
public interface RulerListener {
}
