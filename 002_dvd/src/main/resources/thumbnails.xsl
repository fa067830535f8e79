<?xml version="1.0" encoding="UTF-8"?>
<!-- The thumbnails of a media or room topic (topic_entry.rollup_xml):
     <thumbnails title="..."><thumbnail id="M0001" type="PHOTO">title</thumbnail>...</thumbnails>.
     A media opens in the media popup, any other document through its room (protocolName). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="no"/>
	<xsl:param name="protocolName"/>

	<xsl:template match="/thumbnails">
		<html>
			<head>
				<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
				<link rel="stylesheet" type="text/css" href="/docroot/css/zensanex.css"/>
			</head>
			<body class="thumbnails">
				<div class="title"><xsl:value-of select="@title"/></div>
				<xsl:for-each select="thumbnail">
					<div class="thumbnail">
						<xsl:choose>
							<xsl:when test="@type = 'ARTICLE'">
								<a href="/{$protocolName}/nochangeControlPanel/?pagetype=LOADARTICLES&amp;nref={@id}"><xsl:value-of select="."/></a>
							</xsl:when>
							<xsl:otherwise>
								<a href="/showmediapopup/nochangeControlPanel/?mediaId={@id}">
									<img src="/thumb/nochangeControlPanel?media_id={@id}" alt="{.}"/><br/>
									<xsl:value-of select="."/>
								</a>
							</xsl:otherwise>
						</xsl:choose>
					</div>
				</xsl:for-each>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
