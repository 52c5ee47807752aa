-- Dictionary database: schema and a small sample (English words with Hausa meanings).
-- make_db.py builds the SQLite file from this script and zips it as the "on_demand_db" asset.
-- Words are stored capitalised (look-ups capitalise the typed word). Flag columns hold '1' / '0'.

-- Dictionary words.
--   meaning     Hausa meaning(s), comma separated
--   wordid      id of the word; maker_derived.id1 + 333 = wordid
--   catgry      topic: index of the Category row in serial order ('0' = first topic), '' = none
--   idioms / preps / verbs   '1' = listed under Idioms & Phrases / Prepositions / Verbs
--   speciality  '1' = common word (flash cards, wallpaper, pronunciation test, word lists)
--   add_update  -1 = as shipped, 1 = meaning added or edited by the user
CREATE TABLE words (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    word TEXT NOT NULL,
    meaning TEXT DEFAULT '',
    wordid INTEGER,
    catgry TEXT DEFAULT '',
    idioms TEXT DEFAULT '0',
    preps TEXT DEFAULT '0',
    verbs TEXT DEFAULT '0',
    speciality TEXT DEFAULT '0',
    add_update INTEGER DEFAULT -1
);
CREATE INDEX words_word ON words (word);
CREATE INDEX words_wordid ON words (wordid);

-- Derived forms of a word, grouped by part of speech of the form:
-- id2 1 = noun, 2 = verb, 3 = adjective, 4 = adverb. id1 + 333 = words.wordid of the base word.
CREATE TABLE maker_derived (
    id1 INTEGER NOT NULL,
    id2 INTEGER NOT NULL,
    word TEXT NOT NULL
);

-- Word topics (word book, word search game). The position in serial order is the catgry value.
CREATE TABLE Category (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    word TEXT NOT NULL,
    serial INTEGER NOT NULL
);

-- History (session_id = bsession._id, -1 = no session), favourites, word-of-the-day log.
-- ins_time is in milliseconds since 1970.
CREATE TABLE wn_history_new (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    word TEXT NOT NULL,
    b_meaning TEXT DEFAULT '',
    ins_time INTEGER,
    session_id INTEGER DEFAULT -1
);
CREATE TABLE wn_lwp_new (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    word TEXT NOT NULL,
    b_meaning TEXT DEFAULT '',
    ins_time INTEGER
);
CREATE TABLE wn_word_of_day (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    word TEXT NOT NULL,
    b_meaning TEXT DEFAULT '',
    ins_time INTEGER
);

-- History sessions: word = session name.
CREATE TABLE bsession (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    word TEXT NOT NULL,
    ins_time INTEGER
);

CREATE TABLE quotes (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    quote TEXT NOT NULL,
    author TEXT DEFAULT '',
    bookmark INTEGER DEFAULT 0
);

-- Games: players, word matching scores, word search records (time in milliseconds,
-- duration in seconds).
CREATE TABLE usertbl (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    name TEXT NOT NULL
);
CREATE TABLE wrd_matching (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    user_id INTEGER,
    time INTEGER,
    score INTEGER,
    status TEXT,
    duration INTEGER,
    level INTEGER,
    found INTEGER,
    total INTEGER
);
CREATE TABLE wrd_search (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    user_id INTEGER,
    time INTEGER,
    topic INTEGER DEFAULT 0,
    difficult_level INTEGER,
    duration INTEGER,
    help_enabled INTEGER,
    number_of_word INTEGER
);

-- ---------------------------------------------------------------- sample data

INSERT INTO Category (word, serial) VALUES
    ('Animals', 0), ('Food', 1), ('Body', 2), ('Family', 3), ('Nature', 4);

-- wordid = 1000 + _id
INSERT INTO words (_id, word, meaning, wordid, catgry, idioms, preps, verbs, speciality) VALUES
    -- Animals (catgry '0')
    (1, 'Dog', 'kare', 1001, '0', '0', '0', '0', '1'),
    (2, 'Cat', 'kyanwa, mage', 1002, '0', '0', '0', '0', '1'),
    (3, 'Horse', 'doki', 1003, '0', '0', '0', '0', '1'),
    (4, 'Cow', 'saniya', 1004, '0', '0', '0', '0', '1'),
    (5, 'Goat', 'akuya', 1005, '0', '0', '0', '0', '1'),
    (6, 'Sheep', 'tunkiya', 1006, '0', '0', '0', '0', '1'),
    (7, 'Camel', 'raƙumi', 1007, '0', '0', '0', '0', '1'),
    (8, 'Lion', 'zaki', 1008, '0', '0', '0', '0', '1'),
    (9, 'Bird', 'tsuntsu', 1009, '0', '0', '0', '0', '1'),
    (10, 'Fish', 'kifi', 1010, '0', '0', '0', '0', '1'),
    (11, 'Donkey', 'jaki', 1011, '0', '0', '0', '0', '1'),
    (12, 'Elephant', 'giwa', 1012, '0', '0', '0', '0', '1'),
    -- Food (catgry '1')
    (13, 'Water', 'ruwa', 1013, '1', '0', '0', '0', '1'),
    (14, 'Bread', 'burodi', 1014, '1', '0', '0', '0', '1'),
    (15, 'Rice', 'shinkafa', 1015, '1', '0', '0', '0', '1'),
    (16, 'Meat', 'nama', 1016, '1', '0', '0', '0', '1'),
    (17, 'Milk', 'madara, nono', 1017, '1', '0', '0', '0', '1'),
    (18, 'Salt', 'gishiri', 1018, '1', '0', '0', '0', '1'),
    (19, 'Honey', 'zuma', 1019, '1', '0', '0', '0', '1'),
    (20, 'Bean', 'wake', 1020, '1', '0', '0', '0', '1'),
    (21, 'Onion', 'albasa', 1021, '1', '0', '0', '0', '1'),
    (22, 'Egg', 'ƙwai', 1022, '1', '0', '0', '0', '1'),
    -- Body (catgry '2')
    (23, 'Head', 'kai', 1023, '2', '0', '0', '0', '1'),
    (24, 'Hand', 'hannu', 1024, '2', '0', '0', '0', '1'),
    (25, 'Eye', 'ido', 1025, '2', '0', '0', '0', '1'),
    (26, 'Ear', 'kunne', 1026, '2', '0', '0', '0', '1'),
    (27, 'Mouth', 'baki', 1027, '2', '0', '0', '0', '1'),
    (28, 'Nose', 'hanci', 1028, '2', '0', '0', '0', '1'),
    (29, 'Leg', 'ƙafa', 1029, '2', '0', '0', '0', '1'),
    (30, 'Heart', 'zuciya', 1030, '2', '0', '0', '0', '1'),
    (31, 'Tooth', 'haƙori', 1031, '2', '0', '0', '0', '1'),
    (32, 'Hair', 'gashi', 1032, '2', '0', '0', '0', '1'),
    -- Family (catgry '3')
    (33, 'Mother', 'uwa, mahaifiya', 1033, '3', '0', '0', '0', '1'),
    (34, 'Father', 'uba, mahaifi', 1034, '3', '0', '0', '0', '1'),
    (35, 'Brother', 'ɗan''uwa', 1035, '3', '0', '0', '0', '1'),
    (36, 'Sister', '''yar''uwa', 1036, '3', '0', '0', '0', '1'),
    (37, 'Child', 'yaro, ɗa', 1037, '3', '0', '0', '0', '1'),
    (38, 'Husband', 'miji', 1038, '3', '0', '0', '0', '1'),
    (39, 'Wife', 'mata', 1039, '3', '0', '0', '0', '1'),
    (40, 'Friend', 'aboki, ƙawa', 1040, '3', '0', '0', '0', '1'),
    -- Nature (catgry '4')
    (41, 'Sun', 'rana', 1041, '4', '0', '0', '0', '1'),
    (42, 'Moon', 'wata', 1042, '4', '0', '0', '0', '1'),
    (43, 'Star', 'tauraro', 1043, '4', '0', '0', '0', '1'),
    (44, 'Rain', 'ruwan sama', 1044, '4', '0', '0', '0', '1'),
    (45, 'Tree', 'itace, bishiya', 1045, '4', '0', '0', '0', '1'),
    (46, 'River', 'kogi', 1046, '4', '0', '0', '0', '1'),
    (47, 'Wind', 'iska', 1047, '4', '0', '0', '0', '1'),
    (48, 'Fire', 'wuta', 1048, '4', '0', '0', '0', '1'),
    (49, 'Earth', 'ƙasa, duniya', 1049, '4', '0', '0', '0', '1'),
    (50, 'Sky', 'sama', 1050, '4', '0', '0', '0', '1'),
    -- Verbs
    (51, 'Go', 'tafi, je', 1051, '', '0', '0', '1', '1'),
    (52, 'Come', 'zo', 1052, '', '0', '0', '1', '1'),
    (53, 'Eat', 'ci', 1053, '', '0', '0', '1', '1'),
    (54, 'Drink', 'sha', 1054, '', '0', '0', '1', '1'),
    (55, 'Write', 'rubuta', 1055, '', '0', '0', '1', '1'),
    (56, 'Read', 'karanta', 1056, '', '0', '0', '1', '1'),
    (57, 'Speak', 'yi magana', 1057, '', '0', '0', '1', '0'),
    (58, 'Run', 'gudu', 1058, '', '0', '0', '1', '0'),
    (59, 'Sleep', 'yi barci', 1059, '', '0', '0', '1', '0'),
    (60, 'Buy', 'saya', 1060, '', '0', '0', '1', '0'),
    (61, 'Sell', 'sayar', 1061, '', '0', '0', '1', '0'),
    (62, 'Know', 'sani', 1062, '', '0', '0', '1', '0'),
    (63, 'Give', 'ba, bayar', 1063, '', '0', '0', '1', '0'),
    (64, 'See', 'gani', 1064, '', '0', '0', '1', '0'),
    (65, 'Learn', 'koya', 1065, '', '0', '0', '1', '0'),
    (66, 'Decide', 'yanke shawara', 1066, '', '0', '0', '1', '0'),
    -- Idioms & phrases
    (67, 'Break the ice', 'fara hira don kawar da kunya', 1067, '', '1', '0', '0', '0'),
    (68, 'Once in a blue moon', 'da ƙyar, sai lokaci-lokaci', 1068, '', '1', '0', '0', '0'),
    (69, 'Piece of cake', 'abu mai sauƙi ƙwarai', 1069, '', '1', '0', '0', '0'),
    (70, 'Under the weather', 'ɗan rashin lafiya', 1070, '', '1', '0', '0', '0'),
    (71, 'Hit the road', 'kama hanya, tashi tafiya', 1071, '', '1', '0', '0', '0'),
    -- Prepositions
    (72, 'In', 'a cikin', 1072, '', '0', '1', '0', '0'),
    (73, 'On', 'a kan', 1073, '', '0', '1', '0', '0'),
    (74, 'Under', 'a ƙarƙashin', 1074, '', '0', '1', '0', '0'),
    (75, 'With', 'tare da', 1075, '', '0', '1', '0', '0'),
    (76, 'From', 'daga', 1076, '', '0', '1', '0', '0'),
    (77, 'To', 'zuwa', 1077, '', '0', '1', '0', '0'),
    (78, 'Between', 'tsakanin', 1078, '', '0', '1', '0', '0'),
    (79, 'Behind', 'a bayan', 1079, '', '0', '1', '0', '0'),
    -- Other common words
    (80, 'Book', 'littafi', 1080, '', '0', '0', '0', '1'),
    (81, 'House', 'gida', 1081, '', '0', '0', '0', '1'),
    (82, 'School', 'makaranta', 1082, '', '0', '0', '0', '1'),
    (83, 'Market', 'kasuwa', 1083, '', '0', '0', '0', '1'),
    (84, 'Happy', 'mai farin ciki', 1084, '', '0', '0', '0', '1'),
    (85, 'Beauty', 'kyau', 1085, '', '0', '0', '0', '1'),
    (86, 'Strong', 'mai ƙarfi', 1086, '', '0', '0', '0', '1'),
    (87, 'Quick', 'mai sauri', 1087, '', '0', '0', '0', '1'),
    (88, 'Knowledge', 'ilimi, sani', 1088, '', '0', '0', '0', '1'),
    (89, 'Love', 'so, ƙauna', 1089, '', '0', '0', '0', '1'),
    (90, 'Peace', 'zaman lafiya, salama', 1090, '', '0', '0', '0', '1'),
    (91, 'Truth', 'gaskiya', 1091, '', '0', '0', '0', '1'),
    (92, 'Work', 'aiki', 1092, '', '0', '0', '0', '1'),
    (93, 'Good', 'mai kyau, nagari', 1093, '', '0', '0', '0', '1'),
    (94, 'Big', 'babba', 1094, '', '0', '0', '0', '1'),
    (95, 'Small', 'ƙarami', 1095, '', '0', '0', '0', '1'),
    (96, 'Teacher', 'malami', 1096, '', '0', '0', '0', '1'),
    (97, 'Money', 'kuɗi', 1097, '', '0', '0', '0', '1'),
    (98, 'Time', 'lokaci', 1098, '', '0', '0', '0', '1'),
    (99, 'Night', 'dare', 1099, '', '0', '0', '0', '1'),
    (100, 'Road', 'hanya', 1100, '', '0', '0', '0', '1'),
    (101, 'Light', 'haske', 1101, '', '0', '0', '0', '1');

-- Derived forms (id1 = wordid - 333).
INSERT INTO maker_derived (id1, id2, word) VALUES
    (751, 1, 'Happiness'), (751, 4, 'Happily'),                          -- Happy
    (752, 2, 'Beautify'), (752, 3, 'Beautiful'), (752, 4, 'Beautifully'), -- Beauty
    (753, 1, 'Strength'), (753, 2, 'Strengthen'), (753, 4, 'Strongly'),   -- Strong
    (754, 1, 'Quickness'), (754, 2, 'Quicken'), (754, 4, 'Quickly'),      -- Quick
    (755, 2, 'Know'), (755, 3, 'Knowledgeable'),                          -- Knowledge
    (756, 1, 'Lover'), (756, 3, 'Lovely'), (756, 3, 'Loving'),            -- Love
    (757, 3, 'Peaceful'), (757, 4, 'Peacefully'),                         -- Peace
    (758, 3, 'True'), (758, 3, 'Truthful'), (758, 4, 'Truly'),            -- Truth
    (759, 1, 'Worker'),                                                   -- Work
    (760, 1, 'Goodness'),                                                 -- Good
    (763, 2, 'Teach'), (763, 1, 'Teaching'),                              -- Teacher
    (733, 1, 'Decision'), (733, 3, 'Decisive'), (733, 4, 'Decisively'),   -- Decide
    (722, 1, 'Writer'), (722, 1, 'Writing'),                              -- Write
    (723, 1, 'Reader'), (723, 1, 'Reading'),                              -- Read
    (724, 1, 'Speaker'), (724, 1, 'Speech');                              -- Speak

INSERT INTO quotes (quote, author, bookmark) VALUES
    ('Knowledge is power.', 'Francis Bacon', 0),
    ('Education is the most powerful weapon which you can use to change the world.', 'Nelson Mandela', 0),
    ('It always seems impossible until it''s done.', 'Nelson Mandela', 0),
    ('The unexamined life is not worth living.', 'Socrates', 0),
    ('The only thing we have to fear is fear itself.', 'Franklin D. Roosevelt', 0),
    ('Sannu sannu ba ta hana zuwa. (Slowly, slowly does not stop arrival.)', 'Hausa proverb', 0);

-- A few rows in the user tables, so their screens have something to show.
INSERT INTO bsession (_id, word, ins_time) VALUES
    (1, 'First session', 1704067200000),
    (2, 'Revision', 1704153600000);

INSERT INTO wn_history_new (word, b_meaning, ins_time, session_id) VALUES
    ('Water', 'ruwa', 1704067260000, 1),
    ('Book', 'littafi', 1704067320000, 1),
    ('Friend', 'aboki, ƙawa', 1704067380000, 1),
    ('Knowledge', 'ilimi, sani', 1704153660000, 2),
    ('Peace', 'zaman lafiya, salama', 1704153720000, 2);

INSERT INTO wn_lwp_new (word, b_meaning, ins_time) VALUES
    ('Happy', 'mai farin ciki', 1704067400000),
    ('Truth', 'gaskiya', 1704067500000),
    ('Moon', 'wata', 1704153800000);

INSERT INTO wn_word_of_day (word, b_meaning, ins_time) VALUES
    ('Honey', 'zuma', 1704067200000),
    ('River', 'kogi', 1704153600000),
    ('Learn', 'koya', 1704240000000);

INSERT INTO usertbl (_id, name) VALUES (1, 'Player');

INSERT INTO wrd_matching (user_id, time, score, status, duration, level, found, total) VALUES
    (1, 1704070000000, 70, 'A- ''Excellent!''', 95, 1, 7, 9),
    (1, 1704160000000, 50, 'B- ''Good''', 140, 2, 9, 16);

INSERT INTO wrd_search (user_id, time, topic, difficult_level, duration, help_enabled, number_of_word) VALUES
    (1, 1704071000000, 0, 5, 180, 0, 0),
    (1, 1704161000000, 1, 0, 120, 1, 1);
