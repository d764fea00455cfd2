-- Database "d" (asset aaa/ae): folders that apps leave on storage, read by DatabaseTask.
-- a: a = the folder's key (PathEncoder, as StorageUtils.listMediaFiles makes it for a top-level
--    folder or one of its children), b = an owner package, c = the name shown. A folder is
--    residual when none of its owners is installed.
CREATE TABLE a (a TEXT, b TEXT, c TEXT);

INSERT INTO a VALUES ('9bb29da1c419f7c28bfae903a9ed7d9c', 'com.whatsapp', 'WhatsApp'),  -- /WhatsApp
                     ('0ec70a39365f2e4f1fadc1bc58436ba5', 'org.telegram.messenger', 'Telegram'),  -- /Telegram
                     ('8bad7833b4f4491ca79333db8d1100e6+4a0eb7d246edc5148919d15e9f036ad0', 'com.tencent.mm', 'WeChat'),  -- /tencent/MicroMsg
                     ('d64082438e3afc52dd24758d1dac3ffd', 'com.niksoftware.snapseed', 'Snapseed');  -- /Snapseed
