-- Stand-in for a zone's game database (the zone 16 that manage.xml names): the tables and stored
-- procedures the user DAOs call, written from their calls. The pointCard table is not here: the
-- admin console's point-card job creates it.
CREATE DATABASE IF NOT EXISTS wm_data DEFAULT CHARACTER SET utf8;
CREATE USER IF NOT EXISTS 'wm'@'localhost' IDENTIFIED BY 'wm';
CREATE USER IF NOT EXISTS 'wm'@'127.0.0.1' IDENTIFIED BY 'wm';
GRANT ALL ON wm_data.* TO 'wm'@'localhost';
GRANT ALL ON wm_data.* TO 'wm'@'127.0.0.1';
-- Connector/J reads a procedure's parameter list from mysql.proc
GRANT SELECT ON mysql.proc TO 'wm'@'localhost';
GRANT SELECT ON mysql.proc TO 'wm'@'127.0.0.1';
USE wm_data;

CREATE TABLE IF NOT EXISTS users (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(32) NOT NULL UNIQUE,
  passwd VARBINARY(16) NOT NULL,
  Prompt VARCHAR(32), answer VARCHAR(32), truename VARCHAR(32), idnumber VARCHAR(32),
  email VARCHAR(64), mobilenumber VARCHAR(32), province VARCHAR(32), city VARCHAR(32),
  phonenumber VARCHAR(32), address VARCHAR(64), postalcode VARCHAR(8), gender INT,
  birthday DATETIME, creatime DATETIME NOT NULL, qq VARCHAR(32),
  passwd2 VARBINARY(16)
) DEFAULT CHARSET=utf8;

CREATE TABLE IF NOT EXISTS online (userid INT NOT NULL PRIMARY KEY, zoneid INT NOT NULL);

CREATE TABLE IF NOT EXISTS auth (
  userid INT NOT NULL, zoneid INT NOT NULL, rid INT NOT NULL,
  PRIMARY KEY (userid, zoneid, rid)
);

CREATE TABLE IF NOT EXISTS usecashlog (
  userid INT NOT NULL, zoneid INT NOT NULL, sn INT NOT NULL, aid INT NOT NULL,
  point INT NOT NULL, cash INT NOT NULL, status INT NOT NULL, creatime DATETIME NOT NULL
);

DELIMITER //
CREATE OR REPLACE PROCEDURE adduser(IN name1 VARCHAR(32), IN passwd1 VARBINARY(16), IN prompt1 VARCHAR(32),
    IN answer1 VARCHAR(32), IN truename1 VARCHAR(32), IN idnumber1 VARCHAR(32), IN email1 VARCHAR(64),
    IN mobilenumber1 VARCHAR(32), IN province1 VARCHAR(32), IN city1 VARCHAR(32), IN phonenumber1 VARCHAR(32),
    IN address1 VARCHAR(64), IN postalcode1 VARCHAR(8), IN gender1 INT, IN birthday1 VARCHAR(32),
    IN qq1 VARCHAR(32), IN passwd21 VARBINARY(16))
BEGIN
  INSERT INTO users (name, passwd, Prompt, answer, truename, idnumber, email, mobilenumber, province, city,
      phonenumber, address, postalcode, gender, birthday, creatime, qq, passwd2)
    VALUES (name1, passwd1, prompt1, answer1, truename1, idnumber1, email1, mobilenumber1, province1, city1,
      phonenumber1, address1, postalcode1, gender1, birthday1, NOW(), qq1, passwd21);
END //

-- The password comes back as the text the site compares with: 0x and the lowercase hex digest.
CREATE OR REPLACE PROCEDURE acquireuserpasswd(IN name1 VARCHAR(32), OUT uid1 INT, OUT passwd1 VARCHAR(64))
BEGIN
  SELECT ID, CONCAT('0x', LOWER(HEX(passwd))) INTO uid1, passwd1 FROM users WHERE name = name1;
END //

CREATE OR REPLACE PROCEDURE changePasswd(IN name1 VARCHAR(32), IN passwd1 VARBINARY(16))
BEGIN
  UPDATE users SET passwd = passwd1 WHERE name = name1;
END //

-- Logs one payment of cash into the user's account.
CREATE OR REPLACE PROCEDURE usecash(IN userid1 INT, IN zoneid1 INT, IN sn1 INT, IN aid1 INT, IN point1 INT,
    IN cash1 INT, IN status1 INT, OUT error INT)
BEGIN
  INSERT INTO usecashlog (userid, zoneid, sn, aid, point, cash, status, creatime)
    VALUES (userid1, zoneid1, sn1, aid1, point1, cash1, status1, NOW());
  SET error = 0;
END //
DELIMITER ;
