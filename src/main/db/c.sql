-- Database "c" (asset aaa/ad): app cache rules, read by CacheCleanTask.
-- a: label id -> text. Ids of the label specs: en 1 cache, 152 temporary, 3361 log; cn 3, 60, 26.
CREATE TABLE a (a INTEGER, b TEXT);
-- b: b = Md5Util.hashToLong(package) in decimal; a = 1 when the package has rules, c = the ids
--    of its rules (e.a), comma-separated; a = 0 or -1: no rules (the fallback scan). Packages
--    without a row are not scanned.
CREATE TABLE b (a INTEGER, b TEXT, c TEXT);
-- c: path spec "U+L+S": U, L = ids of table d (a top-level folder and its sub-folder),
--    S = the path below them; "U+L+S//regex/rest" matches sub-folders by a pattern.
CREATE TABLE c (a INTEGER, b TEXT);
-- d: folder id -> MD5 of "ha" + lower-case folder name + "wk" (Md5Util.hashKey).
CREATE TABLE d (a INTEGER, b BLOB);
-- e: one rule: a = rule id, b = kind (1, 2, 5, 6: a folder, measured recursively), c = path spec
--    (c.a), d = 2 for deep (unselected) junk, e = order, f unused, g = label spec "lang:id,n|...".
CREATE TABLE e (_id INTEGER PRIMARY KEY, a INTEGER, b INTEGER, c INTEGER, d INTEGER, e INTEGER, f INTEGER, g TEXT);

INSERT INTO a VALUES (1, 'Cache files'), (3, '缓存文件'), (152, 'Temporary files'), (60, '临时文件'),
    (3361, 'Log files'), (26, '日志文件');

INSERT INTO d VALUES (1, X'f14eb4498ad5a6bbf1387069601fdbf3'),  -- android
                     (2, X'd76d27df22d2ba6a9696e01a3bdc6b94');  -- data

-- Android/data/<package>/cache of each package.
INSERT INTO b VALUES (1, '4674371382765676769', '1'),   -- com.android.chrome
                     (1, '-437406096590845619', '2'),   -- com.google.android.youtube
                     (1, '6922870787147743848', '3'),   -- com.whatsapp
                     (1, '-6756771357433070483', '4'),  -- com.facebook.katana
                     (1, '2032097903964091751', '5'),   -- com.instagram.android
-- Known packages without rules: their Android/data folder is searched for tmp, temp, log and
-- cache files instead.
                     (0, '-5357658705971508793', NULL),  -- com.android.vending
                     (0, '-2087519608668997618', NULL),  -- com.google.android.gm
                     (0, '304251988648451872', NULL);    -- com.spotify.music
INSERT INTO c VALUES (1, '1+2+com.android.chrome/cache'), (2, '1+2+com.google.android.youtube/cache'),
                     (3, '1+2+com.whatsapp/cache'), (4, '1+2+com.facebook.katana/cache'),
                     (5, '1+2+com.instagram.android/cache');
INSERT INTO e VALUES (1, 1, 1, 1, 1, 1, 0, 'en:1,777|cn:3,4464'), (2, 2, 1, 2, 1, 1, 0, 'en:1,777|cn:3,4464'),
                     (3, 3, 1, 3, 1, 1, 0, 'en:1,777|cn:3,4464'), (4, 4, 1, 4, 1, 1, 0, 'en:1,777|cn:3,4464'),
                     (5, 5, 1, 5, 1, 1, 0, 'en:1,777|cn:3,4464');
