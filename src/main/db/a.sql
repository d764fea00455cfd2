-- Database "a" (asset aaa/ab): ad folders, read by MediaScanTask.
-- a: d = the folder's path below a storage root, each segment as MD5 of its lower-case name +
--    "hawk", joined by '+' (PathEncoder); b = default name; c = type id.
CREATE TABLE a (_id INTEGER PRIMARY KEY, b TEXT, c INTEGER, d TEXT);
-- b: the type's label (c) for a language (d, as LanguageHelper.currentLanguage gives it).
CREATE TABLE b (b INTEGER, c TEXT, d TEXT);

INSERT INTO a VALUES (1, 'Ad cache', 1, 'ab373f5176feb55441e07025478512f4'),  -- /.ads
                     (2, 'Ad cache', 1, '9168ae7fb95bb4b6e9b8292abef1fd75'),  -- /.adcache
                     (3, 'Ad cache', 1, '7dffa49d2c6779832ec660b144e4dbfe');  -- /ads
INSERT INTO b VALUES (1, 'Ad junk', 'en'), (1, '广告垃圾', 'zh_CN'), (1, '廣告垃圾', 'zh_TW');
