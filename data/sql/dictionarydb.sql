-- The dictionary database (data/DICTIONARY_DATA/dictionarydb), with a few sample words.
CREATE TABLE dictionary (word VARCHAR, sort_word VARCHAR);
CREATE TABLE dictionary_lookup (word VARCHAR, definition VARCHAR);
INSERT INTO dictionary VALUES ('bastille', 'BASTILLE');
INSERT INTO dictionary VALUES ('encyclopédie', 'ENCYCLOPEDIE');
INSERT INTO dictionary VALUES ('révolution', 'REVOLUTION');
INSERT INTO dictionary_lookup VALUES ('bastille', '<p><b>bastille</b> n. f. Au Moyen Âge, ouvrage de fortification ; château fort qui défendait l''entrée d''une ville.</p>');
INSERT INTO dictionary_lookup VALUES ('encyclopédie', '<p><b>encyclopédie</b> n. f. Ouvrage où l''on expose méthodiquement l''ensemble des connaissances humaines ou d''un domaine.</p>');
INSERT INTO dictionary_lookup VALUES ('révolution', '<p><b>révolution</b> n. f. Changement brusque et violent dans la structure politique et sociale d''un État.</p>');
