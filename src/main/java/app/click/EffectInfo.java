package app.click;

/**
 * The no-arg constructor leaves title null, unlike the other constructor, which sets it to "".
 */
public final class EffectInfo {
   public String name;
   public int order;
   public String path;
   public boolean selected;
   public String title;
   /** A number shown on the item's icon (a screen's), when showNumber is set. */
   public String number;
   public boolean showNumber;

   public EffectInfo(int order, String name, String path) {
      this.title = "";
      this.order = order;
      this.name = name;
      this.path = path;
      this.selected = false;
   }

   public EffectInfo() {
   }
}
