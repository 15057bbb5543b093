-- The game server's database on MariaDB: the tables and columns that the mapper XML in
-- com/sg/db/entity names. Run as the database's root: mariadb < schema.sql (it can be run again).
CREATE DATABASE IF NOT EXISTS cyvidex CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'cyvidex'@'localhost' IDENTIFIED BY 'cyvidex';
GRANT ALL PRIVILEGES ON cyvidex.* TO 'cyvidex'@'localhost';
USE cyvidex;

CREATE TABLE IF NOT EXISTS `UserActive` (
	`userId` INT NOT NULL,
	`activeValue` SMALLINT NOT NULL DEFAULT 0,
	`awardState` INT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`)
);

CREATE TABLE IF NOT EXISTS `UserBoss` (
	`userId` INT NOT NULL,
	`freeCount` SMALLINT NOT NULL DEFAULT 0,
	`diamondCount` SMALLINT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`)
);

CREATE TABLE IF NOT EXISTS `UserBossPattern` (
	`userId` INT NOT NULL,
	`bossRankId` TINYINT NOT NULL,
	`successCount` INT NOT NULL DEFAULT 0,
	`dayCount` TINYINT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`, `bossRankId`)
);

CREATE TABLE IF NOT EXISTS `UserDayStatistics` (
	`userId` INT NOT NULL,
	`boxCount` TINYINT NOT NULL DEFAULT 0,
	`buyVitality` TINYINT NOT NULL DEFAULT 0,
	`teamerUpCount` INT NOT NULL DEFAULT 0,
	`fragmentBoxCount` INT NOT NULL DEFAULT 0,
	`capabilityBoxCount` INT NOT NULL DEFAULT 0,
	`receiveVitalityCount` INT NOT NULL DEFAULT 0,
	`sendVitalityCount` INT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`)
);

CREATE TABLE IF NOT EXISTS `UserEndless` (
	`userId` INT NOT NULL,
	`endlessWeekScore` INT NOT NULL DEFAULT 0,
	`endlessMaxScore` INT NOT NULL DEFAULT 0,
	`endlessRanking` INT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`)
);

CREATE TABLE IF NOT EXISTS `UserShop` (
	`userId` INT NOT NULL,
	`refreshTime` DATETIME NULL,
	`refreshCount` TINYINT NOT NULL DEFAULT 0,
	`buyStatus` TINYINT NOT NULL DEFAULT 0,
	`resultCount` TINYINT NOT NULL DEFAULT 0,
	`appearTime` DATETIME NULL,
	`goods0` SMALLINT NOT NULL DEFAULT 0,
	`goods1` SMALLINT NOT NULL DEFAULT 0,
	`goods2` SMALLINT NOT NULL DEFAULT 0,
	`goods3` SMALLINT NOT NULL DEFAULT 0,
	`goods4` SMALLINT NOT NULL DEFAULT 0,
	`goods5` SMALLINT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`)
);

CREATE TABLE IF NOT EXISTS `UserShopEndless` LIKE `UserShop`;

CREATE TABLE IF NOT EXISTS `UserSpecial` (
	`userId` INT NOT NULL,
	`countResource` TINYINT NOT NULL DEFAULT 0,
	`countExp` TINYINT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`)
);

CREATE TABLE IF NOT EXISTS `UserStoryPattern` (
	`userId` INT NOT NULL,
	`storyId` TINYINT NOT NULL,
	`star` TINYINT NOT NULL DEFAULT 0,
	`count` TINYINT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`, `storyId`)
);

CREATE TABLE IF NOT EXISTS `UserTaskProgress` (
	`userId` INT NOT NULL,
	`taskId` SMALLINT NOT NULL,
	`progress` INT NOT NULL DEFAULT 0,
	`count` TINYINT NOT NULL DEFAULT 0,
	`index` TINYINT NOT NULL DEFAULT 0,
	PRIMARY KEY (`userId`, `taskId`)
);
