-- chefchili.db, the per-language content database (English, language path part "english").
-- Read by app.recipes.db.RecipeDatabase from filesDir/chefchili.db. prepare-android.sh builds it
-- with sqlite3 and packs it into assets/english.zip, which AssetExtractTask unzips into filesDir.
-- List columns: tags are ',a,b,' lists, recipe.base_ing and recipe.also_known_as are '|a|b|' lists
-- (base_ing is positional: one entry per ingredient), recipe.ingredients holds comma-separated
-- 'name|type|base ingredient|sub type|grams' entries. The recipe_count* columns of the category
-- tables are filled from the recipes at the end of this file.

PRAGMA foreign_keys = OFF;
BEGIN TRANSACTION;

-- Recipes ---------------------------------------------------------------------------------------

CREATE TABLE recipe (
    recipe_id INTEGER PRIMARY KEY,
    recipe_name TEXT,
    also_known_as TEXT,
    soundx TEXT,
    image TEXT,
    rating TEXT,
    is_paid INTEGER DEFAULT 0,
    rank INTEGER,
    actual_time TEXT,
    servings INTEGER,
    ingredients TEXT,
    method TEXT,
    base_ing TEXT,
    food_type TEXT,
    taste_bud TEXT,
    country TEXT,
    continent TEXT,
    ethnicity TEXT,
    eating_time TEXT,
    course TEXT,
    occasion TEXT,
    flavor TEXT,
    theme TEXT,
    festival TEXT,
    season TEXT,
    action TEXT,
    type_of_diet TEXT,
    appliance TEXT,
    beef_flag INTEGER DEFAULT 0,
    pork_flag INTEGER DEFAULT 0,
    is_veg INTEGER DEFAULT 0,
    is_vegan INTEGER DEFAULT 0,
    is_nonveg INTEGER DEFAULT 0,
    Liqueur INTEGER DEFAULT 0,
    calories_value REAL,
    current_selection INTEGER DEFAULT 99999,
    favorite INTEGER DEFAULT 0
);

INSERT INTO recipe (recipe_id, recipe_name, also_known_as, soundx, image, rating, rank, actual_time, servings,
    ingredients, method, base_ing, food_type, taste_bud, country, continent, ethnicity, eating_time, course,
    occasion, flavor, theme, festival, season, action, type_of_diet, appliance, is_veg, is_vegan, is_nonveg,
    calories_value) VALUES
(101, 'Paneer Butter Masala', 'Paneer Makhani|Paneer Makhanwala', 'P561', 'paneer_butter_masala.jpg', '4.6', 95, '40', 4,
 '250 g paneer cubes|Dairy|paneer|cheese|250,3 tbsp butter|Dairy|butter|fat|42,4 tomatoes pureed|Vegetable|tomato|fruit vegetable|400,1 onion finely chopped|Vegetable|onion|bulb|110,1 inch ginger grated|Spice|ginger|root|10,4 garlic cloves minced|Spice|garlic|bulb|12,1/4 cup fresh cream|Dairy|cream|cream|60,1 tsp garam masala|Spice|garam masala|spice mix|2,2 tbsp cashew nuts soaked|Nuts|cashew nuts|nut|16,salt to taste|Spice|salt|mineral|null',
 '1. Grind the soaked cashew nuts to a smooth paste with a little water.

2. Melt the butter in a kadai and saute the onion until golden. Add the ginger and garlic and cook for a minute.

3. Add the tomato puree and simmer for 10 minutes until the butter separates.

4. Stir in the cashew paste, garam masala and salt with half a cup of water and simmer for 5 minutes.

5. Add the paneer cubes and the cream and cook for 2 more minutes. Serve hot with naan or rice.',
 '|paneer|butter|tomato|onion|ginger|garlic|cream|garam masala|cashew nuts|salt|',
 ',Dairy,Cheese,Nuts,', ',Spicy,Creamy,', ',India,', ',Asia,', ',North Indian,Punjabi,', ',Lunch,Dinner,', ',Main Course,',
 ',Party,', ',Savory,', ',Restaurant Style,', ',Diwali,', ',Winter,', ',Saute,Simmer,', ',Vegetarian,Gluten Free,', ',Kadai,',
 1, 0, 0, 380),

(102, 'Dal Makhani', 'Maa Ki Dal|Kaali Dal', 'D452', 'dal_makhani.jpg', '4.5', 90, '60', 4,
 '1 cup black lentils soaked overnight|Legume|black lentils|lentil|200,2 tbsp butter|Dairy|butter|fat|28,2 tomatoes pureed|Vegetable|tomato|fruit vegetable|200,1 inch ginger grated|Spice|ginger|root|10,3 garlic cloves minced|Spice|garlic|bulb|9,1/4 cup fresh cream|Dairy|cream|cream|60,1 tsp cumin seeds|Spice|cumin seeds|seed|2,salt to taste|Spice|salt|mineral|null',
 '1. Pressure cook the soaked black lentils with 3 cups of water and salt for 6 whistles.

2. Heat the butter in a pan and add the cumin seeds. When they crackle add the ginger and garlic.

3. Add the tomato puree and cook until thick.

4. Add the cooked lentils and simmer on a low flame for 20 minutes, mashing a few lentils.

5. Stir in the cream and serve hot.',
 '|black lentils|butter|tomato|ginger|garlic|cream|cumin seeds|salt|',
 ',Legumes,Dairy,', ',Creamy,Mild,', ',India,', ',Asia,', ',North Indian,Punjabi,', ',Lunch,Dinner,', ',Main Course,',
 ',Party,', ',Savory,', ',Restaurant Style,', ',Diwali,Lohri,', ',Winter,', ',Boil,Simmer,', ',Vegetarian,Gluten Free,', ',Pressure Cooker,',
 1, 0, 0, 340),

(103, 'Chole', 'Chana Masala|Chickpea Curry', 'C400', 'chole.jpg', '4.4', 88, '45', 4,
 '1 cup chickpeas soaked overnight|Legume|chickpeas|bean|200,2 onions finely chopped|Vegetable|onion|bulb|220,2 tomatoes chopped|Vegetable|tomato|fruit vegetable|200,1 inch ginger grated|Spice|ginger|root|10,4 garlic cloves minced|Spice|garlic|bulb|12,2 green chilies slit|Spice|green chili|chili|10,2 tsp garam masala|Spice|garam masala|spice mix|4,2 tbsp oil|Oil|oil|vegetable oil|28,salt to taste|Spice|salt|mineral|null',
 '1. Pressure cook the soaked chickpeas with salt and 3 cups of water for 5 whistles.

2. Heat the oil and fry the onion until brown. Add the ginger, garlic and green chilies.

3. Add the tomatoes and the garam masala and cook until the oil separates.

4. Add the chickpeas with their cooking water and simmer for 15 minutes until the gravy thickens.

5. Serve hot with bhature or rice.',
 '|chickpeas|onion|tomato|ginger|garlic|green chili|garam masala|oil|salt|',
 ',Legumes,Vegetables,', ',Spicy,Tangy,', ',India,', ',Asia,', ',North Indian,Punjabi,', ',Lunch,', ',Main Course,',
 ',Everyday,', ',Savory,', ',Street Food,', ',Holi,', ',All Season,', ',Boil,Fry,Simmer,', ',Vegetarian,Vegan,Gluten Free,', ',Pressure Cooker,',
 1, 1, 0, 290),

(104, 'Aloo Paratha', 'Potato Stuffed Flatbread', 'A416', 'aloo_paratha.jpg', '4.7', 85, '35', 4,
 '2 cups wheat flour|Grain|wheat flour|flour|260,3 potatoes boiled and mashed|Vegetable|potato|tuber|450,2 green chilies chopped|Spice|green chili|chili|10,1 tsp cumin seeds|Spice|cumin seeds|seed|2,2 tbsp ghee|Dairy|ghee|fat|28,salt to taste|Spice|salt|mineral|null',
 '1. Knead the wheat flour with water and a pinch of salt into a soft dough and rest it for 15 minutes.

2. Mix the mashed potatoes with the green chilies, cumin seeds and salt.

3. Roll out a ball of dough, place a portion of the filling in the centre, seal and roll out again gently.

4. Cook the paratha on a hot tawa, brushing both sides with ghee, until golden brown spots appear.

5. Serve hot with curd, pickle or butter.',
 '|wheat flour|potato|green chili|cumin seeds|ghee|salt|',
 ',Grains,Vegetables,Dairy,', ',Spicy,', ',India,', ',Asia,', ',North Indian,Punjabi,', ',Breakfast,', ',Bread,',
 ',Everyday,', ',Savory,', ',Home Style,', NULL, ',Winter,', ',Knead,Roast,', ',Vegetarian,', ',Tawa,',
 1, 0, 0, 310),

(105, 'Butter Chicken', 'Murgh Makhani', 'B362', 'butter_chicken.jpg', '4.8', 98, '50', 4,
 '500 g boneless chicken|Poultry|chicken|chicken|500,1/2 cup yogurt|Dairy|yogurt|curd|120,3 tbsp butter|Dairy|butter|fat|42,4 tomatoes pureed|Vegetable|tomato|fruit vegetable|400,1 inch ginger grated|Spice|ginger|root|10,4 garlic cloves minced|Spice|garlic|bulb|12,1/4 cup fresh cream|Dairy|cream|cream|60,1 tsp garam masala|Spice|garam masala|spice mix|2,salt to taste|Spice|salt|mineral|null',
 '1. Marinate the chicken in the yogurt, half the ginger and garlic, garam masala and salt for an hour.

2. Sear the marinated chicken in a tablespoon of butter until browned and keep aside.

3. Melt the rest of the butter, add the remaining ginger and garlic and the tomato puree and simmer for 15 minutes.

4. Add the chicken and simmer for 10 minutes until cooked through.

5. Stir in the cream and serve hot with naan.',
 '|chicken|yogurt|butter|tomato|ginger|garlic|cream|garam masala|salt|',
 ',Poultry,Dairy,', ',Creamy,Mild,', ',India,', ',Asia,', ',North Indian,Mughlai,', ',Dinner,', ',Main Course,',
 ',Party,', ',Savory,', ',Restaurant Style,', ',Diwali,', ',All Season,', ',Marinate,Fry,Simmer,', ',Poultry,Gluten Free,', ',Kadai,',
 0, 0, 1, 450),

(106, 'Jeera Rice', 'Cumin Rice', 'J662', 'jeera_rice.jpg', '4.3', 80, '25', 4,
 '1 cup basmati rice soaked for 20 minutes|Grain|basmati rice|rice|200,2 tsp cumin seeds|Spice|cumin seeds|seed|4,1 tbsp ghee|Dairy|ghee|fat|14,salt to taste|Spice|salt|mineral|null',
 '1. Heat the ghee in a pressure cooker and add the cumin seeds.

2. When they crackle add the drained rice and fry gently for a minute.

3. Add 2 cups of water and salt and cook for 1 whistle.

4. Let the pressure drop by itself, fluff the rice with a fork and serve.',
 '|basmati rice|cumin seeds|ghee|salt|',
 ',Grains,Dairy,', ',Mild,', ',India,', ',Asia,', ',North Indian,', ',Lunch,Dinner,', ',Side Dish,Rice,',
 ',Everyday,', ',Savory,', ',Home Style,', NULL, ',All Season,', ',Fry,Boil,', ',Vegetarian,Gluten Free,', ',Pressure Cooker,',
 1, 0, 0, 220),

(107, 'Masala Chai', 'Spiced Tea|Indian Tea', 'M242', 'masala_chai.jpg', '4.6', 75, '10', 2,
 '1 cup milk|Dairy|milk|milk|240,2 tsp tea leaves|Beverage|tea leaves|tea|4,1/2 inch ginger crushed|Spice|ginger|root|5,2 green cardamom pods crushed|Spice|cardamom|pod|1,2 tsp sugar|Sweetener|sugar|sugar|8',
 '1. Boil one cup of water with the ginger and cardamom for 2 minutes.

2. Add the tea leaves and sugar and boil for another minute.

3. Pour in the milk and bring to a boil twice.

4. Strain into cups and serve hot.',
 '|milk|tea leaves|ginger|cardamom|sugar|',
 ',Dairy,', ',Sweet,Spicy,', ',India,', ',Asia,', ',North Indian,', ',Breakfast,Snacks,', ',Beverage,',
 ',Everyday,', ',Sweet,', ',Home Style,', NULL, ',Winter,Monsoon,', ',Boil,', ',Vegetarian,Gluten Free,', ',Saucepan,',
 1, 0, 0, 120),

(108, 'Gajar Ka Halwa', 'Carrot Halwa|Gajrela', 'G262', 'gajar_ka_halwa.jpg', '4.7', 92, '60', 6,
 '1 kg carrots grated|Vegetable|carrot|root|1000,4 cups milk|Dairy|milk|milk|960,3/4 cup sugar|Sweetener|sugar|sugar|150,3 tbsp ghee|Dairy|ghee|fat|42,4 green cardamom pods powdered|Spice|cardamom|pod|2,2 tbsp cashew nuts chopped|Nuts|cashew nuts|nut|16',
 '1. Cook the grated carrots with the milk in a heavy kadai, stirring often, until the milk is absorbed.

2. Add the sugar and cook until the mixture thickens again.

3. Add the ghee and fry for 10 minutes until the halwa turns glossy.

4. Stir in the cardamom powder and the cashew nuts and serve warm.',
 '|carrot|milk|sugar|ghee|cardamom|cashew nuts|',
 ',Dairy,Nuts,Vegetables,', ',Sweet,', ',India,', ',Asia,', ',North Indian,Punjabi,', ',Snacks,', ',Dessert,',
 ',Festival,', ',Sweet,', ',Home Style,', ',Diwali,Lohri,', ',Winter,', ',Boil,Roast,', ',Vegetarian,Gluten Free,', ',Kadai,',
 1, 0, 0, 330);

-- Preparation videos of recipes (filled from Firestore at run time)
CREATE TABLE recipe_preparation_video (
    recipe_id INTEGER,
    youtube_url TEXT
);
INSERT INTO recipe_preparation_video VALUES (108, 'dQw4w9WgXcQ');

-- Steps typed in on the contribute screen (scratch table, empty)
CREATE TABLE method_desc (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    description TEXT
);

-- Category and filter tables --------------------------------------------------------------------

CREATE TABLE category (
    cat_id INTEGER PRIMARY KEY,
    category_name TEXT,
    table_name TEXT,
    status INTEGER,
    "order" INTEGER
);

INSERT INTO category (cat_id, category_name, table_name, status, "order") VALUES
(1, 'Course', 'course', 1, 1),
(2, 'Cuisine', 'ethnicity', 1, 2),
(3, 'Diet', 'type_of_diet', 1, 3),
(4, 'Meal Time', 'eating_time', 1, 4),
(5, 'Food Type', 'food_type', 1, 5),
(6, 'Appliance', 'appliance', 1, 6),
(7, 'Festival', 'festival', 1, 7);

CREATE TABLE home_category (
    cat_id INTEGER PRIMARY KEY,
    home_category_name TEXT,
    home_category_name_english TEXT,
    table_name TEXT,
    status INTEGER,
    new_ui_status INTEGER,
    "order" INTEGER
);

INSERT INTO home_category (cat_id, home_category_name, home_category_name_english, table_name, status, new_ui_status, "order") VALUES
(1, 'Festivals', 'Festivals', 'festival', 1, 1, 1),
(2, 'Cuisines', 'Cuisines', 'ethnicity', 1, 1, 2),
(3, 'Courses', 'Courses', 'course', 1, 1, 3),
(4, 'Appliances', 'Appliances', 'appliance', 1, 1, 4),
(5, 'Diets', 'Diets', 'type_of_diet', 1, 1, 5);

-- A recipe belongs to an item when the recipe column named like the table lists the item name.
-- Course 13 (Main Course) also brings in course 16 (Side Dish) in RecipeDatabase.updateCurrentSelection.
-- "Breakfast" is also a course entry: a course pick that names a meal time is matched on eating_time.
CREATE TABLE course (
    course_id INTEGER PRIMARY KEY,
    course_name TEXT,
    status INTEGER DEFAULT 1,
    filter_status INTEGER DEFAULT 1,
    image TEXT,
    filter_image TEXT,
    recipe_count INTEGER DEFAULT 0,
    recipe_count_veg INTEGER DEFAULT 0,
    recipe_count_vegan INTEGER DEFAULT 0,
    recipe_count_non_veg INTEGER DEFAULT 0,
    keto_phase_1_count INTEGER DEFAULT 0,
    keto_phase_2_count INTEGER DEFAULT 0,
    keto_phase_3_count INTEGER DEFAULT 0,
    "order" INTEGER
);

INSERT INTO course (course_id, course_name, status, filter_status, image, filter_image, "order") VALUES
(3, 'Bread', 1, 1, 'course_bread.jpg', 'filter_course_bread.png', 4),
(5, 'Breakfast', 1, 1, 'course_breakfast.jpg', 'filter_course_breakfast.png', 1),
(7, 'Beverage', 1, 1, 'course_beverage.jpg', 'filter_course_beverage.png', 6),
(9, 'Dessert', 1, 1, 'course_dessert.jpg', 'filter_course_dessert.png', 5),
(13, 'Main Course', 1, 1, 'course_main_course.jpg', 'filter_course_main_course.png', 2),
(16, 'Side Dish', 1, 0, 'course_side_dish.jpg', 'filter_course_side_dish.png', 7),
(18, 'Rice', 1, 1, 'course_rice.jpg', 'filter_course_rice.png', 3);

CREATE TABLE eating_time (
    eating_time_id INTEGER PRIMARY KEY,
    eating_time_name TEXT,
    status INTEGER DEFAULT 1,
    filter_status INTEGER DEFAULT 1,
    image TEXT,
    filter_image TEXT,
    recipe_count INTEGER DEFAULT 0,
    recipe_count_veg INTEGER DEFAULT 0,
    recipe_count_vegan INTEGER DEFAULT 0,
    recipe_count_non_veg INTEGER DEFAULT 0,
    keto_phase_1_count INTEGER DEFAULT 0,
    keto_phase_2_count INTEGER DEFAULT 0,
    keto_phase_3_count INTEGER DEFAULT 0,
    "order" INTEGER
);

INSERT INTO eating_time (eating_time_id, eating_time_name, image, filter_image, "order") VALUES
(1, 'Breakfast', 'eating_time_breakfast.jpg', 'filter_eating_time_breakfast.png', 1),
(2, 'Lunch', 'eating_time_lunch.jpg', 'filter_eating_time_lunch.png', 2),
(3, 'Dinner', 'eating_time_dinner.jpg', 'filter_eating_time_dinner.png', 3),
(4, 'Snacks', 'eating_time_snacks.jpg', 'filter_eating_time_snacks.png', 4);

-- ethnicity_group: ids of the cuisines a regional pick also brings in
CREATE TABLE ethnicity (
    ethnicity_id INTEGER PRIMARY KEY,
    ethnicity_name TEXT,
    ethnicity_group TEXT,
    status INTEGER DEFAULT 1,
    filter_status INTEGER DEFAULT 1,
    image TEXT,
    filter_image TEXT,
    recipe_count INTEGER DEFAULT 0,
    recipe_count_veg INTEGER DEFAULT 0,
    recipe_count_vegan INTEGER DEFAULT 0,
    recipe_count_non_veg INTEGER DEFAULT 0,
    keto_phase_1_count INTEGER DEFAULT 0,
    keto_phase_2_count INTEGER DEFAULT 0,
    keto_phase_3_count INTEGER DEFAULT 0,
    "order" INTEGER
);

INSERT INTO ethnicity (ethnicity_id, ethnicity_name, ethnicity_group, image, filter_image, "order") VALUES
(1, 'North Indian', '2,3', 'ethnicity_north_indian.jpg', 'filter_ethnicity_north_indian.png', 1),
(2, 'Punjabi', NULL, 'ethnicity_punjabi.jpg', 'filter_ethnicity_punjabi.png', 2),
(3, 'Mughlai', NULL, 'ethnicity_mughlai.jpg', 'filter_ethnicity_mughlai.png', 3);

CREATE TABLE type_of_diet (
    type_of_diet_id INTEGER PRIMARY KEY,
    type_of_diet_name TEXT,
    status INTEGER DEFAULT 1,
    filter_status INTEGER DEFAULT 1,
    image TEXT,
    filter_image TEXT,
    recipe_count INTEGER DEFAULT 0,
    recipe_count_veg INTEGER DEFAULT 0,
    recipe_count_vegan INTEGER DEFAULT 0,
    recipe_count_non_veg INTEGER DEFAULT 0,
    keto_phase_1_count INTEGER DEFAULT 0,
    keto_phase_2_count INTEGER DEFAULT 0,
    keto_phase_3_count INTEGER DEFAULT 0,
    "order" INTEGER
);

INSERT INTO type_of_diet (type_of_diet_id, type_of_diet_name, image, filter_image, "order") VALUES
(1, 'Vegetarian', 'diet_vegetarian.jpg', 'filter_diet_vegetarian.png', 1),
(2, 'Vegan', 'diet_vegan.jpg', 'filter_diet_vegan.png', 2),
(3, 'Gluten Free', 'diet_gluten_free.jpg', 'filter_diet_gluten_free.png', 3),
(4, 'Lactose Free', 'diet_lactose_free.jpg', 'filter_diet_lactose_free.png', 4),
(10, 'Poultry', 'diet_poultry.jpg', 'filter_diet_poultry.png', 5),
(11, 'Meat', 'diet_meat.jpg', 'filter_diet_meat.png', 6),
(21, 'Seafood', 'diet_seafood.jpg', 'filter_diet_seafood.png', 7);

-- Allergy filters use food types 8 (Dairy), 42 (Cheese), 52 (Nuts) and 6 (Seafood)
CREATE TABLE food_type (
    food_type_id INTEGER PRIMARY KEY,
    food_type_name TEXT,
    status INTEGER DEFAULT 1,
    filter_status INTEGER DEFAULT 1,
    image TEXT,
    filter_image TEXT,
    recipe_count INTEGER DEFAULT 0,
    recipe_count_veg INTEGER DEFAULT 0,
    recipe_count_vegan INTEGER DEFAULT 0,
    recipe_count_non_veg INTEGER DEFAULT 0,
    keto_phase_1_count INTEGER DEFAULT 0,
    keto_phase_2_count INTEGER DEFAULT 0,
    keto_phase_3_count INTEGER DEFAULT 0,
    "order" INTEGER
);

INSERT INTO food_type (food_type_id, food_type_name, image, filter_image, "order") VALUES
(1, 'Vegetables', 'food_type_vegetables.jpg', 'filter_food_type_vegetables.png', 1),
(2, 'Legumes', 'food_type_legumes.jpg', 'filter_food_type_legumes.png', 2),
(3, 'Grains', 'food_type_grains.jpg', 'filter_food_type_grains.png', 3),
(4, 'Poultry', 'food_type_poultry.jpg', 'filter_food_type_poultry.png', 4),
(6, 'Seafood', 'food_type_seafood.jpg', 'filter_food_type_seafood.png', 5),
(8, 'Dairy', 'food_type_dairy.jpg', 'filter_food_type_dairy.png', 6),
(42, 'Cheese', 'food_type_cheese.jpg', 'filter_food_type_cheese.png', 7),
(52, 'Nuts', 'food_type_nuts.jpg', 'filter_food_type_nuts.png', 8);

CREATE TABLE appliance (
    appliance_id INTEGER PRIMARY KEY,
    appliance_name TEXT,
    status INTEGER DEFAULT 1,
    filter_status INTEGER DEFAULT 1,
    image TEXT,
    filter_image TEXT,
    recipe_count INTEGER DEFAULT 0,
    recipe_count_veg INTEGER DEFAULT 0,
    recipe_count_vegan INTEGER DEFAULT 0,
    recipe_count_non_veg INTEGER DEFAULT 0,
    keto_phase_1_count INTEGER DEFAULT 0,
    keto_phase_2_count INTEGER DEFAULT 0,
    keto_phase_3_count INTEGER DEFAULT 0,
    "order" INTEGER
);

INSERT INTO appliance (appliance_id, appliance_name, image, filter_image, "order") VALUES
(1, 'Pressure Cooker', 'appliance_pressure_cooker.jpg', 'filter_appliance_pressure_cooker.png', 1),
(2, 'Tawa', 'appliance_tawa.jpg', 'filter_appliance_tawa.png', 2),
(3, 'Kadai', 'appliance_kadai.jpg', 'filter_appliance_kadai.png', 3),
(4, 'Saucepan', 'appliance_saucepan.jpg', 'filter_appliance_saucepan.png', 4);

-- impact 'global' festivals are listed first
CREATE TABLE festival (
    festival_id INTEGER PRIMARY KEY,
    festival_name TEXT,
    festival_type TEXT,
    impact TEXT,
    status INTEGER DEFAULT 1,
    filter_status INTEGER DEFAULT 1,
    image TEXT,
    filter_image TEXT,
    recipe_count INTEGER DEFAULT 0,
    recipe_count_veg INTEGER DEFAULT 0,
    recipe_count_vegan INTEGER DEFAULT 0,
    recipe_count_non_veg INTEGER DEFAULT 0,
    keto_phase_1_count INTEGER DEFAULT 0,
    keto_phase_2_count INTEGER DEFAULT 0,
    keto_phase_3_count INTEGER DEFAULT 0,
    "order" INTEGER
);

INSERT INTO festival (festival_id, festival_name, festival_type, impact, image, filter_image, "order") VALUES
(1, 'Diwali', 'Religious', 'global', 'festival_diwali.jpg', 'filter_festival_diwali.png', 1),
(2, 'Holi', 'Religious', 'global', 'festival_holi.jpg', 'filter_festival_holi.png', 2),
(3, 'Lohri', 'Harvest', 'regional', 'festival_lohri.jpg', 'filter_festival_lohri.png', 3);

CREATE TABLE country (
    country_name TEXT
);

INSERT INTO country (country_name) VALUES ('India');

CREATE TABLE action (
    action_name TEXT
);

INSERT INTO action (action_name) VALUES ('Boil'), ('Fry'), ('Knead'), ('Marinate'), ('Roast'), ('Saute'), ('Simmer');

-- Ingredients -----------------------------------------------------------------------------------

-- language_id points at ld_word (the word in the local language); also_known_as is a ',' list
-- whose entries may carry a ':hindi' suffix; rich_value is Green, Amber or Red
CREATE TABLE base_ingredient (
    id INTEGER PRIMARY KEY,
    base_ing_name TEXT,
    ing_type TEXT,
    ing_sub_type TEXT,
    rich_value TEXT,
    youtube_url TEXT,
    base_ing_image TEXT,
    also_known_as TEXT,
    language_id INTEGER,
    item_status INTEGER DEFAULT 1,
    beef_flag INTEGER DEFAULT 0,
    pork_flag INTEGER DEFAULT 0
);

INSERT INTO base_ingredient (id, base_ing_name, ing_type, ing_sub_type, rich_value, base_ing_image, also_known_as, language_id) VALUES
(1, 'paneer', 'Dairy', 'cheese', 'Amber', 'paneer.jpg', 'cottage cheese,paneer:hindi', NULL),
(2, 'butter', 'Dairy', 'fat', 'Red', 'butter.jpg', 'makhan:hindi', NULL),
(3, 'tomato', 'Vegetable', 'fruit vegetable', 'Green', 'tomato.jpg', 'tamatar:hindi', NULL),
(4, 'onion', 'Vegetable', 'bulb', 'Green', 'onion.jpg', 'pyaz:hindi', NULL),
(5, 'ginger', 'Spice', 'root', 'Green', 'ginger.jpg', 'adrak:hindi', NULL),
(6, 'garlic', 'Spice', 'bulb', 'Green', 'garlic.jpg', 'lehsun:hindi', NULL),
(7, 'cream', 'Dairy', 'cream', 'Red', 'cream.jpg', 'fresh cream,malai:hindi', NULL),
(8, 'chickpeas', 'Legume', 'bean', 'Green', 'chickpeas.jpg', 'garbanzo beans,kabuli chana:hindi', 1),
(9, 'black lentils', 'Legume', 'lentil', 'Green', 'black_lentils.jpg', 'whole black gram,sabut urad:hindi', 2),
(10, 'basmati rice', 'Grain', 'rice', 'Amber', 'basmati_rice.jpg', 'chawal:hindi', NULL),
(11, 'cumin seeds', 'Spice', 'seed', 'Green', 'cumin_seeds.jpg', 'jeera:hindi', 3),
(12, 'potato', 'Vegetable', 'tuber', 'Amber', 'potato.jpg', 'aloo:hindi', NULL),
(13, 'wheat flour', 'Grain', 'flour', 'Amber', 'wheat_flour.jpg', 'whole wheat flour,atta:hindi', NULL),
(14, 'chicken', 'Poultry', 'chicken', 'Amber', 'chicken.jpg', 'murgh:hindi', NULL),
(15, 'yogurt', 'Dairy', 'curd', 'Green', 'yogurt.jpg', 'curd,dahi:hindi', NULL),
(16, 'milk', 'Dairy', 'milk', 'Amber', 'milk.jpg', 'doodh:hindi', NULL),
(17, 'tea leaves', 'Beverage', 'tea', 'Green', 'tea_leaves.jpg', 'chai patti:hindi', NULL),
(18, 'carrot', 'Vegetable', 'root', 'Green', 'carrot.jpg', 'gajar:hindi', NULL),
(19, 'sugar', 'Sweetener', 'sugar', 'Red', 'sugar.jpg', 'cheeni:hindi', NULL),
(20, 'cashew nuts', 'Nuts', 'nut', 'Amber', 'cashew_nuts.jpg', 'kaju:hindi', NULL),
(21, 'ghee', 'Dairy', 'fat', 'Red', 'ghee.jpg', 'clarified butter', NULL),
(22, 'garam masala', 'Spice', 'spice mix', 'Green', 'garam_masala.jpg', NULL, NULL),
(23, 'cardamom', 'Spice', 'pod', 'Green', 'cardamom.jpg', 'green cardamom,elaichi:hindi', NULL),
(24, 'green chili', 'Spice', 'chili', 'Green', 'green_chili.jpg', 'hari mirch:hindi', NULL),
(25, 'salt', 'Spice', 'mineral', 'Red', 'salt.jpg', 'namak:hindi', NULL),
(26, 'oil', 'Oil', 'vegetable oil', 'Amber', 'oil.jpg', 'cooking oil,tel:hindi', NULL);

CREATE TABLE ld_word (
    language_id INTEGER PRIMARY KEY,
    meaning TEXT
);

INSERT INTO ld_word (language_id, meaning) VALUES
(1, 'Kabuli Chana'),
(2, 'Sabut Urad'),
(3, 'Jeera');

-- Ingredients as named in the recipes, and the base ingredient each one maps to
CREATE TABLE ingredient (
    ingredient_id INTEGER PRIMARY KEY,
    ingredient_name TEXT,
    status INTEGER DEFAULT 1
);

INSERT INTO ingredient (ingredient_id, ingredient_name) SELECT id, base_ing_name FROM base_ingredient;

CREATE TABLE actual_xref_base_ingredient (
    actual_ing_id INTEGER,
    base_ing_id INTEGER
);

INSERT INTO actual_xref_base_ingredient (actual_ing_id, base_ing_id) SELECT id, id FROM base_ingredient;

-- and each ingredient line of the recipes (ids from 1001), tied to the base ingredient the line names
CREATE TABLE recipe_ingredient_line AS
WITH RECURSIVE split(rest, entry) AS (
    SELECT replace(replace(ingredients, char(10), ''), char(13), '') || ',', NULL FROM recipe
    UNION ALL
    SELECT substr(rest, instr(rest, ',') + 1), substr(rest, 1, instr(rest, ',') - 1) FROM split WHERE rest <> ''
), fields(name, rest) AS (
    SELECT trim(substr(entry, 1, instr(entry, '|') - 1)), substr(entry, instr(entry, '|') + 1) FROM split WHERE instr(entry, '|') > 0
)
SELECT DISTINCT name, trim(substr(substr(rest, instr(rest, '|') + 1), 1, instr(substr(rest, instr(rest, '|') + 1), '|') - 1)) AS base
FROM fields;

INSERT INTO ingredient (ingredient_id, ingredient_name) SELECT 1000 + rowid, name FROM recipe_ingredient_line;
INSERT INTO actual_xref_base_ingredient (actual_ing_id, base_ing_id)
    SELECT 1000 + l.rowid, b.id FROM recipe_ingredient_line l JOIN base_ingredient b ON b.base_ing_name = l.base;
DROP TABLE recipe_ingredient_line;

-- Units: gram_equivalent 0 = no fixed weight
CREATE TABLE tbl_units (
    units TEXT,
    translation TEXT,
    gram_equivalent REAL,
    sub_type TEXT,
    keywords TEXT,
    derived_ing TEXT,
    base_ing TEXT
);

INSERT INTO tbl_units (units, translation, gram_equivalent, sub_type, keywords, derived_ing, base_ing) VALUES
('g', 'g', 1, NULL, 'g,gm,gram,grams', NULL, NULL),
('kg', 'kg', 1000, NULL, 'kg,kilogram,kilograms', NULL, NULL),
('ml', 'ml', 1, 'liquid', 'ml,millilitre,millilitres', NULL, NULL),
('cup', 'cup', 240, 'liquid', 'cup,cups', 'milk', 'milk'),
('cup', 'cup', 130, 'flour', 'cup,cups', 'wheat flour', 'wheat flour'),
('tbsp', 'tbsp', 14, 'fat', 'tbsp,tablespoon,tablespoons', 'butter', 'butter'),
('tsp', 'tsp', 2, 'spice', 'tsp,teaspoon,teaspoons', 'cumin seeds', 'cumin seeds'),
('piece', 'piece', 0, NULL, 'piece,pieces', NULL, NULL),
('inch', 'inch', 0, NULL, 'inch,inches', NULL, NULL);

-- Nutrition: names are the column names of the nutrient tables; daily values for an adult diet
CREATE TABLE nutrition_unit (
    id INTEGER PRIMARY KEY,
    nutrition_name TEXT,
    ui_name TEXT,
    unit TEXT,
    translation TEXT
);

INSERT INTO nutrition_unit (id, nutrition_name, ui_name, unit, translation) VALUES
(1, 'calories', 'Calories', 'kcal', 'kcal'),
(2, 'carbohydrate_g', 'Carbohydrates', 'g', 'g'),
(3, 'fiber_g', 'Dietary Fiber', 'g', 'g'),
(4, 'sugars_g', 'Sugars', 'g', 'g'),
(5, 'protein_g', 'Protein', 'g', 'g'),
(6, 'fat_g', 'Total Fat', 'g', 'g'),
(7, 'saturated_fat_g', 'Saturated Fat', 'g', 'g'),
(8, 'cholesterol_mg', 'Cholesterol', 'mg', 'mg'),
(9, 'sodium_mg', 'Sodium', 'mg', 'mg'),
(10, 'potassium_mg', 'Potassium', 'mg', 'mg'),
(11, 'calcium_mg', 'Calcium', 'mg', 'mg'),
(12, 'iron_mg', 'Iron', 'mg', 'mg'),
(13, 'vitamin_A_mcg', 'Vitamin A', 'mcg', 'mcg'),
(14, 'vitamin_C_mg', 'Vitamin C', 'mg', 'mg');

CREATE TABLE nutrition (
    nutrition_name TEXT,
    daily_values TEXT
);

INSERT INTO nutrition (nutrition_name, daily_values) VALUES
('calories', '2000'),
('carbohydrate_g', '275'),
('fiber_g', '28'),
('sugars_g', '50'),
('protein_g', '50'),
('fat_g', '78'),
('saturated_fat_g', '20'),
('cholesterol_mg', '300'),
('sodium_mg', '2300'),
('potassium_mg', '4700'),
('calcium_mg', '1300'),
('iron_mg', '18'),
('vitamin_A_mcg', '900'),
('vitamin_C_mg', '90');

-- Per serving of a recipe
CREATE TABLE article_recipe_nutritional (
    recipe_id INTEGER,
    calories TEXT, carbohydrate_g TEXT, sugars_g TEXT, starch_g TEXT, protein_g TEXT, fat_g TEXT,
    saturated_fat_g TEXT, monounsaturated_fat TEXT, polyunsaturated_fat TEXT, cholesterol_mg TEXT,
    ash_g TEXT, water_g TEXT, calcium_mg TEXT, iron_mg TEXT, magnesium_mg TEXT, phosphorus_mg TEXT,
    potassium_mg TEXT, sodium_mg TEXT, zinc_mg TEXT, copper_mg TEXT, manganese_mg TEXT,
    selenium_mcg TEXT, fluoride_mcg TEXT, vitamin_A_mcg TEXT, vitamin_c_mg TEXT, vitamin_D_iu TEXT,
    vitamin_E_mg TEXT, vitamin_K_mcg TEXT, alanine_g TEXT, vitamin_B1 TEXT, riboflavin_mg TEXT,
    niacin_mg TEXT, vitamin_B6_mg TEXT, folate_mcg TEXT, vitamin_B12_mcg TEXT,
    vitamin_D2_D3_mcg TEXT, pantothenic_acid_mg TEXT, choline_mg TEXT, betaine_mg TEXT,
    carotene_alpha_mcg TEXT, carotene_beta_mcg TEXT, cryptoxanthin_beta_mcg TEXT,
    folic_acid_mcg TEXT, lutein_zeaxanthin_mcg TEXT, lycopene_mcg TEXT, retinol_mcg TEXT,
    tocopherol_beta_mg TEXT, tocopherol_delta_mg TEXT, tocopherol_gamma_mg TEXT, arginine_g TEXT,
    aspartic_acid_g TEXT, cystine_g TEXT, glutamic_acid_g TEXT, glycine_g TEXT, histidine_g TEXT,
    isoleucine_g TEXT, leucine_g TEXT, lysine_g TEXT, methionine_g TEXT, phenylalanine_g TEXT,
    proline_g TEXT, serine_g TEXT, threonine_g TEXT, tryptophan_g TEXT
);

INSERT INTO article_recipe_nutritional (recipe_id, calories, carbohydrate_g, sugars_g, protein_g, fat_g, saturated_fat_g,
    cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_c_mg) VALUES
(101, '380', '12.5', '6.2', '16.8', '29.4', '16.1', '78', '420', '510', '390', '1.4', '210', '19'),
(102, '340', '33.0', '3.1', '13.2', '17.5', '10.3', '45', '380', '720', '95', '4.1', '150', '9'),
(103, '290', '42.0', '7.5', '13.5', '9.0', '1.2', '0', '410', '760', '95', '4.6', '45', '20'),
(104, '310', '52.0', '1.5', '8.0', '8.2', '4.6', '18', '360', '690', '30', '2.5', '25', '15'),
(105, '450', '11.0', '6.0', '35.0', '29.5', '16.4', '160', '560', '780', '110', '2.1', '230', '18'),
(106, '220', '41.0', '0.1', '3.8', '4.0', '2.3', '9', '290', '60', '15', '0.9', '20', '0'),
(107, '120', '13.0', '12.5', '4.2', '4.1', '2.6', '12', '55', '210', '150', '0.3', '60', '0'),
(108, '330', '48.0', '41.0', '6.5', '13.0', '7.4', '32', '140', '520', '200', '0.9', '640', '5');

-- Per 100 g of a base ingredient
CREATE TABLE base_ingredient_nutritional_value (
    base_ing_id INTEGER,
    calories TEXT, carbohydrate_g TEXT, fiber_g TEXT, sugars_g TEXT, starch_g TEXT,
    saturated_fat_g TEXT, fat_g TEXT, monounsaturated_fat TEXT, polyunsaturated_fat TEXT,
    protein_g TEXT, vitamin_A_mcg TEXT, vitamin_C_mg TEXT, vitamin_D_iu TEXT, vitamin_E_mg TEXT,
    vitamin_K_mcg TEXT, alanine_g TEXT, vitamin_B1 TEXT, riboflavin_mg TEXT, niacin_mg TEXT,
    vitamin_B6_mg TEXT, folate_mcg TEXT, vitamin_B12_mcg TEXT, vitamin_D2_D3_mcg TEXT,
    pantothenic_acid_mg TEXT, choline_mg TEXT, betaine_mg TEXT, calcium_mg TEXT, iron_mg TEXT,
    magnesium_mg TEXT, phosphorus_mg TEXT, potassium_mg TEXT, sodium_mg TEXT, zinc_mg TEXT,
    copper_mg TEXT, manganese_mg TEXT, selenium_mcg TEXT, fluoride_mcg TEXT,
    carotene_alpha_mcg TEXT, carotene_beta_mcg TEXT, cryptoxanthin_beta_mcg TEXT,
    folic_acid_mcg TEXT, lutein_zeaxanthin_mcg TEXT, lycopene_mcg TEXT, retinol_mcg TEXT,
    tocopherol_beta_mg TEXT, tocopherol_delta_mg TEXT, tocopherol_gamma_mg TEXT, arginine_g TEXT,
    aspartic_acid_g TEXT, cystine_g TEXT, glutamic_acid_g TEXT, glycine_g TEXT, histidine_g TEXT,
    isoleucine_g TEXT, leucine_g TEXT, lysine_g TEXT, methionine_g TEXT, phenylalanine_g TEXT,
    proline_g TEXT, serine_g TEXT, threonine_g TEXT, tryptophan_g TEXT, tyrosine_g TEXT,
    valine_g TEXT, fructose_g TEXT, galactose_g TEXT, glucose_dextrose_g TEXT, lactose_g TEXT,
    maltose_g TEXT, sucrose_g TEXT, saturated_fatty_acids_g TEXT, butanoic_acid_g TEXT,
    decanoic_acid_g TEXT, docosanoic_acid_g TEXT, pentadecanoic_acid_g TEXT,
    dodecanoic_acid_g TEXT, eicosanoic_acid_g TEXT, heptadecanoic_acid_g TEXT,
    hexadecanoic_acid_g TEXT, hexanoic_acid_g TEXT, octadecanoic_acid_g TEXT, octanoic_acid_g TEXT,
    tetracosanoic_acid_g TEXT, tetradecanoic_acid_g TEXT, docosenoic_acid_g TEXT,
    eicosenoic_acid_g TEXT, heptadecenoic_acid_g TEXT, hexadecenoic_acid_g TEXT,
    octadecenoic_acid_g TEXT, pentadecenoic_acid_g TEXT, tetradecenoic_acid_g TEXT,
    cisciseicosadienoicn6_acid_g TEXT, docosahexaenoicn_acid_g TEXT, docosapentaenoicn_acid_g TEXT,
    eicosadienoic_acid_g TEXT, eicosapentaenoicn_acid_g TEXT, eicosatetraenoic_acid_g TEXT,
    octadecadienoic_acid_g TEXT, octadecatetraenoic_acid_g TEXT, octadecatrienoic_acid_g TEXT,
    cholesterol_mg TEXT, caffeine_mg TEXT, water_g TEXT, phytosterols_mg TEXT, alcoholethyl_g TEXT,
    ash_g TEXT, dihydrophylloquinone_mcg TEXT, theobromine_mg TEXT
);

INSERT INTO base_ingredient_nutritional_value (base_ing_id, calories, carbohydrate_g, fiber_g, sugars_g, protein_g, fat_g,
    saturated_fat_g, cholesterol_mg, sodium_mg, potassium_mg, calcium_mg, iron_mg, vitamin_A_mcg, vitamin_C_mg) VALUES
(1, '265', '1.2', '0', '1.2', '18.3', '20.8', '13.0', '66', '18', '100', '208', '0.2', '170', '0'),
(2, '717', '0.1', '0', '0.1', '0.9', '81.1', '51.4', '215', '11', '24', '24', '0', '684', '0'),
(3, '18', '3.9', '1.2', '2.6', '0.9', '0.2', '0', '0', '5', '237', '10', '0.3', '42', '13.7'),
(4, '40', '9.3', '1.7', '4.2', '1.1', '0.1', '0', '0', '4', '146', '23', '0.2', '0', '7.4'),
(8, '378', '63.0', '12.2', '10.7', '20.5', '6.0', '0.6', '0', '24', '718', '57', '4.3', '3', '4.0'),
(9, '341', '58.9', '18.3', '0', '25.2', '1.6', '0.1', '0', '38', '983', '138', '7.6', '2', '0'),
(10, '365', '80.0', '1.3', '0.1', '7.1', '0.7', '0.2', '0', '5', '115', '28', '0.8', '0', '0'),
(12, '77', '17.5', '2.2', '0.8', '2.0', '0.1', '0', '0', '6', '425', '12', '0.8', '0', '19.7'),
(13, '340', '72.0', '10.7', '0.4', '13.2', '2.5', '0.4', '0', '2', '363', '34', '3.6', '0', '0'),
(14, '120', '0', '0', '0', '22.5', '2.6', '0.6', '73', '45', '334', '5', '0.4', '9', '0'),
(15, '61', '4.7', '0', '4.7', '3.5', '3.3', '2.1', '13', '46', '155', '121', '0.1', '27', '0.5'),
(16, '61', '4.8', '0', '5.1', '3.2', '3.3', '1.9', '10', '43', '132', '113', '0', '46', '0'),
(18, '41', '9.6', '2.8', '4.7', '0.9', '0.2', '0', '0', '69', '320', '33', '0.3', '835', '5.9'),
(19, '387', '100.0', '0', '99.8', '0', '0', '0', '0', '1', '2', '1', '0.1', '0', '0'),
(20, '553', '30.2', '3.3', '5.9', '18.2', '43.9', '7.8', '0', '12', '660', '37', '6.7', '0', '0.5');

-- Tips, benefits, articles, yoga ----------------------------------------------------------------

-- base_ingredient: ',' list of the base ingredients a tip is about
CREATE TABLE tips (
    tips_msg TEXT,
    sub_cat TEXT,
    status INTEGER DEFAULT 1,
    base_ingredient TEXT
);

INSERT INTO tips (tips_msg, sub_cat, status, base_ingredient) VALUES
('Soak paneer cubes in warm salted water for 10 minutes to keep them soft in a curry.', 'Cooking Tips', 1, ',paneer,'),
('Soak chickpeas and black lentils overnight so they cook faster and evenly.', 'Cooking Tips', 1, ',chickpeas,black lentils,'),
('Wrap ginger in a paper towel and keep it in the fridge to keep it fresh for weeks.', 'Storage Tips', 1, ',ginger,');

CREATE TABLE benefits_tips (
    base_ing_id INTEGER,
    benefits TEXT,
    image TEXT
);

INSERT INTO benefits_tips (base_ing_id, benefits, image) VALUES
(1, 'paneer is rich in protein and calcium, which help build muscles and bones.', 'benefit_paneer.jpg'),
(8, 'chickpeas are high in fibre and plant protein and keep you full for longer.', 'benefit_chickpeas.jpg'),
(18, 'carrots are rich in beta carotene, which the body turns into vitamin A for healthy eyes.', 'benefit_carrot.jpg');

CREATE TABLE article_category (
    article_id INTEGER PRIMARY KEY,
    title TEXT,
    image TEXT,
    description TEXT,
    sub_category TEXT,
    category TEXT,
    time_stamp TEXT,
    contain_recipes INTEGER DEFAULT 0,
    status INTEGER DEFAULT 1,
    is_veg INTEGER DEFAULT 0,
    is_vegan INTEGER DEFAULT 0
);

INSERT INTO article_category (article_id, title, image, description, sub_category, category, time_stamp, contain_recipes, status, is_veg, is_vegan) VALUES
(1, 'Winter Comfort Food of Punjab', 'article_winter_punjab.jpg',
 'When the cold sets in, Punjabi kitchens turn to slow cooked dals, carrot halwa and hot parathas.',
 'Seasonal', 'Food Culture', '2024-01-15 10:00:00', 1, 1, 1, 0);

CREATE TABLE article_description (
    article_id INTEGER,
    title TEXT,
    image TEXT,
    description TEXT,
    recipe_id INTEGER,
    article_order INTEGER
);

INSERT INTO article_description (article_id, title, image, description, recipe_id, article_order) VALUES
(1, 'Dal Makhani', 'dal_makhani.jpg',
 'Black lentils simmered for hours with butter and cream.
Traditionally it cooked overnight on the embers of the tandoor.', 102, 1),
(1, 'Gajar Ka Halwa', 'gajar_ka_halwa.jpg',
 'Red winter carrots slowly cooked in milk, sugar and ghee.
It is made in most homes during Lohri and Diwali.', 108, 2),
(1, 'Aloo Paratha', 'aloo_paratha.jpg',
 'The classic Punjabi breakfast: flatbread stuffed with spiced potatoes and served with butter.', 104, 3);

-- The home screen lists yoga 7, 11 and 16 when no type is picked
CREATE TABLE yoga (
    id INTEGER PRIMARY KEY,
    name TEXT,
    description TEXT,
    youtube_url TEXT
);

INSERT INTO yoga (id, name, description, youtube_url) VALUES
(7, 'Vajrasana', 'Kneel and sit back on your heels with a straight back. Sitting in this pose for 5 to 10 minutes after a meal helps digestion.', NULL),
(11, 'Pawanmuktasana', 'Lie on your back and hug both knees to your chest. Hold for 30 seconds while breathing slowly to relieve gas and bloating.', NULL),
(16, 'Bhujangasana', 'Lie on your stomach, place your palms under your shoulders and lift your chest while keeping the hips down. Hold for 20 seconds.', NULL);

CREATE TABLE yoga_type (
    id INTEGER PRIMARY KEY,
    yoga_id INTEGER,
    type_name TEXT,
    activity_id INTEGER,
    activity_name TEXT
);

INSERT INTO yoga_type (id, yoga_id, type_name, activity_id, activity_name) VALUES
(1, 7, 'Belly', 1, 'Body Focus'),
(2, 11, 'Belly', 1, 'Body Focus'),
(3, 16, 'Sunrise Yoga', 2, 'Daily');

-- Misc ------------------------------------------------------------------------------------------

-- The recipe-of-the-day message picks a random recipe with a value in column_name
CREATE TABLE word_of_day (
    message TEXT,
    column_name TEXT,
    separator TEXT,
    status INTEGER DEFAULT 1
);

INSERT INTO word_of_day (message, column_name, separator, status) VALUES
('In the mood for something', 'taste_bud', ',', 1);

-- Localized names and captions of channel posts (filled by content updates)
CREATE TABLE channel_post_localized (
    channel_id TEXT,
    language TEXT,
    channel_name TEXT,
    channel_description TEXT,
    post_id TEXT,
    post_caption TEXT
);

-- Size of the recipe image pack, in MB
CREATE TABLE size (
    zip_size INTEGER
);

INSERT INTO size (zip_size) VALUES (45);

-- Recipe counts of the category tables --------------------------------------------------------
-- recipe_count_non_veg: the non-veg preference shows every recipe

UPDATE course SET
    recipe_count = (SELECT count(*) FROM recipe r WHERE r.course LIKE '%,' || course_name || ',%' OR r.eating_time LIKE '%,' || course_name || ',%'),
    recipe_count_veg = (SELECT count(*) FROM recipe r WHERE (r.course LIKE '%,' || course_name || ',%' OR r.eating_time LIKE '%,' || course_name || ',%') AND r.is_veg = 1),
    recipe_count_vegan = (SELECT count(*) FROM recipe r WHERE (r.course LIKE '%,' || course_name || ',%' OR r.eating_time LIKE '%,' || course_name || ',%') AND r.is_vegan = 1),
    recipe_count_non_veg = (SELECT count(*) FROM recipe r WHERE r.course LIKE '%,' || course_name || ',%' OR r.eating_time LIKE '%,' || course_name || ',%');

UPDATE eating_time SET
    recipe_count = (SELECT count(*) FROM recipe r WHERE r.eating_time LIKE '%,' || eating_time_name || ',%'),
    recipe_count_veg = (SELECT count(*) FROM recipe r WHERE r.eating_time LIKE '%,' || eating_time_name || ',%' AND r.is_veg = 1),
    recipe_count_vegan = (SELECT count(*) FROM recipe r WHERE r.eating_time LIKE '%,' || eating_time_name || ',%' AND r.is_vegan = 1),
    recipe_count_non_veg = (SELECT count(*) FROM recipe r WHERE r.eating_time LIKE '%,' || eating_time_name || ',%');

UPDATE ethnicity SET
    recipe_count = (SELECT count(*) FROM recipe r WHERE r.ethnicity LIKE '%,' || ethnicity_name || ',%'),
    recipe_count_veg = (SELECT count(*) FROM recipe r WHERE r.ethnicity LIKE '%,' || ethnicity_name || ',%' AND r.is_veg = 1),
    recipe_count_vegan = (SELECT count(*) FROM recipe r WHERE r.ethnicity LIKE '%,' || ethnicity_name || ',%' AND r.is_vegan = 1),
    recipe_count_non_veg = (SELECT count(*) FROM recipe r WHERE r.ethnicity LIKE '%,' || ethnicity_name || ',%');

UPDATE type_of_diet SET
    recipe_count = (SELECT count(*) FROM recipe r WHERE r.type_of_diet LIKE '%,' || type_of_diet_name || ',%'),
    recipe_count_veg = (SELECT count(*) FROM recipe r WHERE r.type_of_diet LIKE '%,' || type_of_diet_name || ',%' AND r.is_veg = 1),
    recipe_count_vegan = (SELECT count(*) FROM recipe r WHERE r.type_of_diet LIKE '%,' || type_of_diet_name || ',%' AND r.is_vegan = 1),
    recipe_count_non_veg = (SELECT count(*) FROM recipe r WHERE r.type_of_diet LIKE '%,' || type_of_diet_name || ',%');

UPDATE food_type SET
    recipe_count = (SELECT count(*) FROM recipe r WHERE r.food_type LIKE '%,' || food_type_name || ',%'),
    recipe_count_veg = (SELECT count(*) FROM recipe r WHERE r.food_type LIKE '%,' || food_type_name || ',%' AND r.is_veg = 1),
    recipe_count_vegan = (SELECT count(*) FROM recipe r WHERE r.food_type LIKE '%,' || food_type_name || ',%' AND r.is_vegan = 1),
    recipe_count_non_veg = (SELECT count(*) FROM recipe r WHERE r.food_type LIKE '%,' || food_type_name || ',%');

UPDATE appliance SET
    recipe_count = (SELECT count(*) FROM recipe r WHERE r.appliance LIKE '%,' || appliance_name || ',%'),
    recipe_count_veg = (SELECT count(*) FROM recipe r WHERE r.appliance LIKE '%,' || appliance_name || ',%' AND r.is_veg = 1),
    recipe_count_vegan = (SELECT count(*) FROM recipe r WHERE r.appliance LIKE '%,' || appliance_name || ',%' AND r.is_vegan = 1),
    recipe_count_non_veg = (SELECT count(*) FROM recipe r WHERE r.appliance LIKE '%,' || appliance_name || ',%');

UPDATE festival SET
    recipe_count = (SELECT count(*) FROM recipe r WHERE r.festival LIKE '%,' || festival_name || ',%'),
    recipe_count_veg = (SELECT count(*) FROM recipe r WHERE r.festival LIKE '%,' || festival_name || ',%' AND r.is_veg = 1),
    recipe_count_vegan = (SELECT count(*) FROM recipe r WHERE r.festival LIKE '%,' || festival_name || ',%' AND r.is_vegan = 1),
    recipe_count_non_veg = (SELECT count(*) FROM recipe r WHERE r.festival LIKE '%,' || festival_name || ',%');

COMMIT;
