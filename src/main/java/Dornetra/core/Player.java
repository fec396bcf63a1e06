package Dornetra.core;

import Dornetra.items.Armor;
import Dornetra.items.Item;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

/**
 * Player data model object.
 */
public class Player implements Serializable {
    /**
     * Bumping this value makes previously serialized Player objects fail to deserialize with an
     * InvalidClassException.
     */
    public static final long serialVersionUID = Constant.serialVersionUID;
    public String name;
    public int type, exp, x, y;
    public int currentHP, maxHP, strength, intel, vitality, currentMP, maxMP;
    public int minExp = 0, neededExp = 100;
    public int rubies = 0, level = 1, moves = 0, movesSinceInn = 0, difficulty; // difficulty: 0 - easy, 1 - normal, 2 - hard
    public int map = 0;
    public long timeOfSave = 0;
    public Item equippedItem;
    public Armor equippedHeadPiece = null, equippedTorsoArmor = null, equippedGloves = null, equippedBoots = null;
    /**
     * The three lists are disjoint pools; removeItem searches weapons before items, so an Item
     * present in both is only taken from weapons.
     */
    public Vector<Item> weapons = new Vector<Item>(), skills = new Vector<Item>(), items = new Vector<Item>();
    public Vector<Point> static_monsters;
    public boolean readyForFishing = false;
    public Quest grasslands, forest, desert, snow, highlands;

    /**
     * Constructs a new Player with the given name and type.
     * @param name The Player's name.
     * @param type The Player's type.
     */
    public Player(String name, int type) {
        // All quest slots start at NONE so no field is null when code compares against Quest
        // values.
        grasslands = Quest.NONE;
        forest = Quest.NONE;
        desert = Quest.NONE;
        snow = Quest.NONE;
        highlands = Quest.NONE;
        this.name = name;
        this.type = type;
        // Every new player starts with exactly one weapon, and it is equipped, so equippedItem is
        // never null after construction.
        weapons.add(new Item("Weapon", "Club", 5, 0));
        equippedItem = weapons.get(0);
    }

    /**
     * Returns the number of armor points that the player has.
     * @return int with points.
     */
    public int armorPoints() {
        // Empty slots add nothing; a player with no armor has 0 points.
        int points = 0;
        
        if(equippedHeadPiece != null)
            points += equippedHeadPiece.points;
        if(equippedTorsoArmor != null)
            points += equippedTorsoArmor.points;
        if(equippedGloves != null) 
            points += equippedGloves.points;
        if(equippedBoots != null) 
            points += equippedBoots.points;
        
        return points;
    }
    
    /**
     * Removes item from player.
     * @param item The item to remove.
     * @return boolean if successful.
     */
    public boolean removeItem(Item item) {
        // A null item returns false rather than throwing.
        if(item != null) {
            // Bag lists are checked first and matched by equals; armor slots are matched by
            // identity, so an equal but different Armor object in a slot is not cleared.
            if(weapons.contains(item))
                return weapons.remove(item);
            else if(items.contains(item))
                return items.remove(item);
            else if(equippedTorsoArmor == item) {
                equippedTorsoArmor = null;
                return true;
            } else if(equippedHeadPiece == item) {
                equippedHeadPiece = null;
                return true;
            } else if(equippedGloves == item) {
                equippedGloves = null;
                return true;
            } else if(equippedBoots == item) {
                equippedBoots = null;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Checks to see if the player has this weapon.
     * @param item The weapon to check for.
     * @return boolean if weapon is present.
     */
    public boolean hasWeapon(Item item) {
        boolean rtrn = false;
        // Matching is by toString, not equals, so two distinct items with the same display text
        // count as the same weapon; a null item throws.
        for (Item w : weapons) {
            if (w.toString().equals(item.toString())) {
                rtrn = true;
            }
        }

        return rtrn;
    }

    /**
     * Checks to see if the player has this skill.
     * @param item The skill to check for.
     * @return boolean if skill is present.
     */
    public boolean hasSkill(Item item) {
        boolean rtrn = false;
        for (Item s : skills) {
            if (s.toString().equals(item.toString())) {
                rtrn = true;
            }
        }

        return rtrn;
    }
    
    /**
     * Adds a skill to the player.
     * @param skill The skill to add.
     * @return boolean if successful.
     */
    public boolean addSkill(Item skill) {
        // Duplicate skills, judged by toString, are rejected and reported as false.
        if (!hasSkill(skill)) {
            skills.add(skill);
            return true;
        }

        return false;
    }

    /**
     * Checks to see if the player has a fishing rod.
     * @return boolean if fishing rod is present.
     */
    public boolean hasFishingRod() {
        boolean rtrn = false;
        for (Item i : items) {
            // Detection relies on the exact display text "Fishing Rod"; renaming the item breaks
            // fishing.
            if (i.toString().equals("Fishing Rod")) {
                rtrn = true;
            }
        }

        return rtrn;
    }
    
    /**
     * Checks to see if the player has armor.
     * @param clss The class of the armor to check for.
     * @return boolean if armor is present.
     */
    public boolean hasArmor(String clss) {
        boolean rtrn = false;
        
        // The class strings here must match the ones equipArmor compares against; an unknown
        // string returns false.
        if(clss.equals("Headpiece")) {
            if(equippedHeadPiece != null) {
                rtrn = true;
            }
        } else if(clss.equals("Body Armor")) {
            if(equippedTorsoArmor != null) {
                rtrn = true;
            }
        } else if(clss.equals("Gloves")) {
            if(equippedGloves != null) {
                rtrn = true;
            }
        } else if(clss.equals("Boots")) {
            if(equippedBoots != null) {
                rtrn = true;
            }
        }
        
        return rtrn;
    }
    
    /**
     * Equips the armor.
     * @param armor The armor to equip.
     */
    public void equipArmor(Armor armor) {
        // Equipping replaces whatever was in the slot without returning it to any list; an
        // unrecognised class is silently ignored.
        if(armor.getItemClass().equals("Headpiece")) {
            equippedHeadPiece = armor;
        } else if(armor.getItemClass().equals("Body Armor")) {
            equippedTorsoArmor = armor;
        } else if(armor.getItemClass().equals("Gloves")) {
            equippedGloves = armor;
        } else if(armor.getItemClass().equals("Boots")) {
            equippedBoots = armor;
        }     
    }
    
    /**
     * String representation of difficulty.
     * @return String with difficulty name.
     */
    public String getDifficulty() {
        switch(difficulty) {
            case Constant.EASY:
                return "Easy";
                
            case Constant.NORMAL:
                return "Normal";
                
            case Constant.HARD:
                return "Hard";
                
            default:
                // Any difficulty outside 0 to 2 yields an empty name.
                return "";
        }
    }
    
    /**
     * Moves the player to the specified x, y.
     * @param x The x coordinate to move to.
     * @param y The y coordinate to move to.
     */
    public void moveTo(int x, int y) {
        moveTo(new Point(x, y));
    }
    
    /**
     * Move the player to the specified location.
     * @param move The Point to move to.
     */
    public void moveTo(Point move) {
        this.x = move.x;
        this.y = move.y;
    }
}
