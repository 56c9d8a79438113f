/*
 * Supplies the cave level catalog: links between level ids 20 to 31, a list entry with a name and
 * description for each of those ids, and the screen class that runs each id. The three methods
 * share only the ids. Ids 20–23, 24–27 and 28–31 form three groups, and createScreen maps each
 * group to its own screen class. The tilt or mouse wording for levels 28 to 31 is read from
 * Settings.tiltMode each time buildLevelInfos runs.
 */
package app.cave;

import java.util.ArrayList;

import render.LevelCatalog;
import render.LevelUnlock;
import render.ListItem;
import render.RenderContext;

public class CaveGame extends LevelCatalog {
    public CaveGame(RenderContext context) {
        super(context);
    }

    @Override
    public void buildLevels(ArrayList<LevelUnlock> out) {
        // Each entry links the level id in its first argument to the id in its third, with a
        // number between them. Read as a tree, 20 leads to 21→22→23 and to 24, 24 leads to
        // 25→26→27 and to 28, and 28 leads to 29→30→31. Ids 20 and 24 are the only ones used twice
        // as a first argument, so the tree branches there.
        out.add(new LevelUnlock(20, 1000, 21));
        out.add(new LevelUnlock(21, 1300, 22));
        out.add(new LevelUnlock(22, 1500, 23));
        out.add(new LevelUnlock(20, 2000, 24));
        out.add(new LevelUnlock(24, 2500, 25));
        out.add(new LevelUnlock(25, 2200, 26));
        out.add(new LevelUnlock(26, 2300, 27));
        out.add(new LevelUnlock(24, 4000, 28));
        out.add(new LevelUnlock(28, 4000, 29));
        out.add(new LevelUnlock(29, 3000, 30));
        out.add(new LevelUnlock(30, 3000, 31));
    }

    @Override
    public void buildLevelInfos(ArrayList<ListItem> out) {
        // mode and name are worked out once per call and spliced only into levels 28 to 31, so a
        // change to Settings.tiltMode shows in their text only after this list is built again.
        String mode = Settings.tiltMode
                ? "[Tilt mode]\nTilt your device left and right to avoid walls of a 3D cave!\n\n"
                : "[Mouse mode]\nMove the mouse cursor left and right to avoid walls of a 3D cave!\n\n";
        String name = Settings.tiltMode ? "Tilt" : "Mouse";

        // The first level of each group (20, 24, 28) is added first, then the remaining ids in
        // order. Every level except 24 to 27 also gets setIndex(1).
        ListItem item = createItem(20);
        item.setName("Level: 2D-Normal");
        item.setLabel("[2D mode]\nControl ribbon to avoid walls of a 2D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Normal level]\nObstacles like dots. The default 2D level.");
        item.setIndex(1);
        out.add(item);

        item = createItem(24);
        item.setName("Level: 3D-Normal");
        item.setLabel("[3D mode]\nControl a ship to avoid walls of a 3D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Normal level]\nObstacles on both ceiling and floor. The default 3D level.");
        out.add(item);

        // With tiltMode on, this entry's name reads "Level: Tilt-Normal"; otherwise it reads
        // "Level: Mouse-Normal".
        item = createItem(28);
        item.setName("Level: " + name + "-Normal");
        item.setLabel(mode + "[Normal level]\nObstacles on both sides. The default " + name + " level.");
        item.setIndex(1);
        out.add(item);

        item = createItem(21);
        item.setName("Level: 2D-Reverse");
        item.setLabel("[2D mode]\nControl ribbon to avoid walls of a 2D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Reverse level]\nObstacles on both ceiling and floor. A little hard.");
        item.setIndex(1);
        out.add(item);

        item = createItem(22);
        item.setName("Level: 2D-Plain");
        item.setLabel("[2D mode]\nControl ribbon to avoid walls of a 2D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Plain level]\nNo obstacles. A little hard.");
        item.setIndex(1);
        out.add(item);

        item = createItem(23);
        item.setName("Level: 2D-Dynamic");
        item.setLabel("[2D mode]\nControl ribbon to avoid walls of a 2D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Dynamic level]\nObstacles move. Hard.");
        item.setIndex(1);
        out.add(item);

        item = createItem(25);
        item.setName("Level: 3D-Bars");
        item.setLabel("[3D mode]\nControl a ship to avoid walls of a 3D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Bars level]\nObstacles like bars. A little hard.");
        out.add(item);

        item = createItem(26);
        item.setName("Level: 3D-Plain");
        item.setLabel("[3D mode]\nControl a ship to avoid walls of a 3D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Plain level]\nNo obstacles. A little hard.");
        out.add(item);

        item = createItem(27);
        item.setName("Level: 3D-Dynamic");
        item.setLabel("[3D mode]\nControl a ship to avoid walls of a 3D cave! "
                + "Touch the screen to move up. Release to move down.\n\n"
                + "[Dynamic level]\nObstacles move. Hard.");
        out.add(item);

        item = createItem(29);
        item.setName("Level: " + name + "-Bars");
        item.setLabel(mode + "[Bars level]\nObstacles like poles.");
        item.setIndex(1);
        out.add(item);

        item = createItem(30);
        item.setName("Level: " + name + "-Plain");
        item.setLabel(mode + "[Plain level]\nNo obstacles.");
        item.setIndex(1);
        out.add(item);

        item = createItem(31);
        item.setName("Level: " + name + "-Dynamic");
        item.setLabel(mode + "[Dynamic level]\nObstacles move. Hard.");
        item.setIndex(1);
        out.add(item);
    }

    @Override
    public void createScreen(int level) {
        RenderContext context = getContext();
        // Ids 24 to 27 run RoadSceneLong and 28 to 31 run ShipCaveScreen. Every other id,
        // including 20 to 23 and any id outside the catalog, falls through to RoadSceneShort.
        switch (level) {
            case 24:
            case 25:
            case 26:
            case 27:
                context.applyLayout(new RoadSceneLong(context));
                return;
            case 28:
            case 29:
            case 30:
            case 31:
                context.applyLayout(new ShipCaveScreen(context));
                return;
            default:
                context.applyLayout(new RoadSceneShort(context));
                return;
        }
    }
}
