-- user.db, the user's own data. Shipped empty as assets/user.db; AssetExtractTask copies it to
-- filesDir/user.db once (it is kept when the language changes). RecipeDatabase attaches it as
-- user_db; DbFileManager keeps the menu plans in it.

BEGIN TRANSACTION;

-- Favourite recipes kept from older app versions (joined when the recipes are loaded into Room)
CREATE TABLE user_favourite_recipes (
    recipeid INTEGER PRIMARY KEY
);

-- Planned meals of the menu planner; request_code is the id of the meal's alarm.
-- month is 0-based (java.util.Calendar), meal_type 1 = breakfast, 2 = lunch, 3 = dinner.
CREATE TABLE menu_planner (
    request_code INTEGER PRIMARY KEY,
    title TEXT,
    description TEXT,
    recipe_ids TEXT,
    year INTEGER,
    month INTEGER,
    day INTEGER,
    hour INTEGER,
    minute INTEGER,
    extra TEXT,
    meal_type INTEGER
);

COMMIT;
