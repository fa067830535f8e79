-- Media volume 1 (data/MEDIA1_DATA/media1db): the main picture of each sample media. The pictures
-- are blank placeholders of the given size, filled in by the build.
CREATE TABLE media_asset (media_id VARCHAR, media_binary BLOB, width INTEGER, height INTEGER);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0001', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0002', 480, 640);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0003', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0004', 480, 640);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0005', 480, 640);
INSERT INTO media_asset (media_id, width, height) VALUES ('AT000217', 1024, 512);
INSERT INTO media_asset (media_id, width, height) VALUES ('AT000075', 800, 800);
INSERT INTO media_asset (media_id, width, height) VALUES ('DR000075', 300, 200);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0006', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0007', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0008', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0009', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0010', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0011', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0012', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0013', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0014', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0015', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0016', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0017', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0018', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0019', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0020', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0021', 640, 480);
INSERT INTO media_asset (media_id, width, height) VALUES ('M0022', 640, 480);
